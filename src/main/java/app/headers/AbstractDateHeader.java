package app.headers;

public abstract class AbstractDateHeader extends BaseHeader {
    protected AbstractDateHeader() {
        super(null);
    }
}
