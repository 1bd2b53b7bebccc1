package jsonconverter;

/**
 * A request's callback whose failure arrives as onError.
 */
public abstract class LiveCallback<T> implements ResultCallback2<T> {
    public abstract void onError(int code, String msg);

    @Override
    public void onFail(int code, String msg) {
        onError(code, msg);
    }
}
