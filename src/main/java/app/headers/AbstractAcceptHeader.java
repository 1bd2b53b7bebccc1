package app.headers;

public abstract class AbstractAcceptHeader extends BaseHeader {

    protected AbstractAcceptHeader() {
        super(null);
    }
}
