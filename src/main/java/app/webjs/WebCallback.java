package app.webjs;

/**
 * WebView 回调
 */
public interface WebCallback {
    /**
     * 执行
     *
     * @param data          请求入参
     * @param responseBack  响应处理
     */
    void onResult(String data, ResponseCallback responseBack);
}
