package app.headers;

public abstract class AbstractCallHeader extends ExtendedBaseHeader {

    protected AbstractCallHeader() {
        super(null);
    }

}
