/*
 * Turns any Throwable from a network call into a ResponseThrowable that carries a code and a
 * message for the user. HTTP errors keep their status code. Codes 401, 404 and 504 get a fixed
 * decoded message. Code 400 and all other codes go through parseErrorBody to read the JSON error
 * body, and only the default branch adds a fixed fallback message. IO exceptions, runtime
 * exceptions and everything else are logged and mapped to code 0 with a fixed message per branch.
 * The handler is a lazily created singleton.
 */
package jsonconverter;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.net.ResponseThrowable;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import app.util.AppLog;

public class ExceptionHandler {
    /**
     * Private so that getInstance is the only way to obtain the handler.
     */
    private ExceptionHandler() {}

    public static ExceptionHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the singleton is created
     * lazily and exactly once, even under concurrent access.
     */
    private abstract static class InstanceHolder {
        static final ExceptionHandler INSTANCE = new ExceptionHandler();
    }

    /**
     * 处理异常，返回带有错误信息的 ResponseThrowable 对象。
     * 此方法根据不同的异常类型（HTTP、IO或运行时异常）来提取错误信息并返回。
     *
     * @param e 捕获的异常对象。
     * @return 返回一个 ResponseThrowable 对象，包含错误码和错误消息。
     */
    public ResponseThrowable handleException(Throwable e) {
        String errMsg;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status becomes the ResponseThrowable code in every HTTP branch below.
            ResponseThrowable rt = new ResponseThrowable(e, httpException.code());
            switch (httpException.code()) {
                case 400:
                    // Returns whatever parseErrorBody set; unlike the default branch, no fallback
                    // message is added here.
                    parseErrorBody(httpException, rt);
                    return rt;
                case 401:
                    rt.setMessage(StringDecoder.decode("").intern());
                    return rt;
                case 404:
                    rt.setMessage(StringDecoder.decode("").intern());
                    return rt;
                case 504:
                    rt.setMessage(StringDecoder.decode("").intern());
                    return rt;
                default:
                    parseErrorBody(httpException, rt);
                    // For example, a 500 with an empty body makes parseErrorBody set an empty
                    // message, so the fixed fallback replaces it.
                    if (TextUtils.isEmpty(rt.getMessage())) {
                        rt.setMessage(StringDecoder.decode("").intern());
                    }
                    return rt;
            }
        } else if (e instanceof IOException) {
            // String.valueOf turns a null message into the text "null", so Log.e always receives a
            // non-null string.
            errMsg = String.valueOf(e.getMessage());
            Log.e(StringDecoder.decode("").intern(), errMsg);
            // Code 0 marks a failure that has no HTTP status.
            ResponseThrowable rt = new ResponseThrowable(e, 0);
            rt.setMessage(StringDecoder.decode("").intern());
            return rt;
            // 运行时异常
        } else if (e instanceof RuntimeException) {
            errMsg = String.valueOf(e.getMessage());
            Log.e(StringDecoder.decode("").intern(), errMsg);
            ResponseThrowable rt = new ResponseThrowable(e, 0);
            rt.setMessage(StringDecoder.decode("").intern());
            return rt;
        } else {
            // Covers checked exceptions that are not IOException, and Errors.
            errMsg = String.valueOf(e.getMessage());
            Log.e(StringDecoder.decode("").intern(), errMsg);
            ResponseThrowable rt = new ResponseThrowable(e, 0);
            rt.setMessage(StringDecoder.decode("").intern());
            return rt;
        }
    }

    /**
     * Reads the error body as a string, logs it, and parses it as JSON, copying a status field and
     * a message field into rt along with the raw body as errJson. A JSONException or an
     * IOException is only logged, and rt keeps its earlier state. Objects.requireNonNull throws
     * NullPointerException when the response or its error body is null; only IOException is
     * caught, so that exception reaches the caller of handleException.
     */
    private void parseErrorBody(HttpException e, ResponseThrowable rt) {
        try {
            ResponseBody body = Objects.requireNonNull(e.response()).errorBody();
            // ResponseBody.string() consumes the stream, so the body can be read only once, here.
            String bodyString = Objects.requireNonNull(body).string();
            if (!TextUtils.isEmpty(bodyString)) {
                try {
                    Log.e(StringDecoder.decode("").intern(), bodyString);
                    JSONObject errJson = new JSONObject(bodyString);
                    // optInt returns 0 when the key is missing or not numeric, which is why a
                    // status of 0 is not applied below.
                    int status = errJson.optInt(StringDecoder.decode("").intern());
                    String message = errJson.optString(StringDecoder.decode("").intern());
                    rt.setMessage(message);
                    rt.setErrJson(bodyString);
                    if (status != 0) {
                        rt.setStatus(status);
                    }
                    Log.e(StringDecoder.decode("").intern(), status + StringDecoder.decode("").intern() + message);
                } catch (JSONException jsonException) {
                    AppLog.logError(StringDecoder.decode("").intern());
                }
            } else {
                // An empty body clears the message and stores the HTTP code as the status.
                rt.setMessage("");
                rt.setStatus(e.code());
            }
        } catch (IOException ioException) {
            AppLog.logError(StringDecoder.decode("").intern());
        }
    }
}
