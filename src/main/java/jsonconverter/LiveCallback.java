package jsonconverter;

/**
 * A request's callback whose failure arrives as onError: the screens that take any reply as an Object use it.
 */
public abstract class LiveCallback implements ResultCallback2<Object> {
    public abstract void onError(int code, String msg);

    @Override
    public void onFail(int code, String msg) {
        onError(code, msg);
    }
}
