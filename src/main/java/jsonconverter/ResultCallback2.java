package jsonconverter;

/**
 * The result of a request made through WKBaseModel: the parsed reply, or the error's status and message.
 */
public interface ResultCallback2<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
