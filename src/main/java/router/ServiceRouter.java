package router;

/**
 * Hands a call by name to the service that a module registers under it. No module of this app registers one,
 * so every name answers null and its callers take their fallback.
 */
public class ServiceRouter {
    private static final ServiceRouter INSTANCE = new ServiceRouter();

    public static ServiceRouter getInstance() {
        return INSTANCE;
    }

    public Object invoke(String name, Object arg) {
        return null;
    }
}
