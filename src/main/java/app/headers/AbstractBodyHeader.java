package app.headers;

public abstract class AbstractBodyHeader extends BaseHeader {

    protected AbstractBodyHeader() {
        super(null);
    }
}
