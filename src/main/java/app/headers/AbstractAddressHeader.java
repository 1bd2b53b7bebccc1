package app.headers;

public abstract class AbstractAddressHeader extends BaseHeader {
    protected AbstractAddressHeader() {
        super(null);
    }
}
