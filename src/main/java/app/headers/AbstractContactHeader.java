package app.headers;

public abstract class AbstractContactHeader extends BaseHeader {
    protected AbstractContactHeader() {
        super(null);
    }
}
