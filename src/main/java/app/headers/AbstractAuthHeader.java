package app.headers;

public abstract class AbstractAuthHeader extends BaseHeader {

    protected AbstractAuthHeader() {
        super(null);
    }
}
