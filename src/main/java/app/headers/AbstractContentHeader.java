package app.headers;

public abstract class AbstractContentHeader extends BaseHeader {
    protected AbstractContentHeader() {
        super(null);
    }
}
