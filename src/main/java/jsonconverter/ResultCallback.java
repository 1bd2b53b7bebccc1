package jsonconverter;

/** The outcome of a request that returns no data: 200, or the error's status and message. */
public interface ResultCallback {
    void onResult(int code, String msg);
}
