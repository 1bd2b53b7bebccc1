package app.headers;

public abstract class AbstractDigestHeader extends BaseHeader {
    protected AbstractDigestHeader() {
        super(null);
    }
}
