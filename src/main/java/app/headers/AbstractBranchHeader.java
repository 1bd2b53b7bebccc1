package app.headers;

public abstract class AbstractBranchHeader extends BaseHeader {

    protected AbstractBranchHeader() {
        super(null);
    }
}
