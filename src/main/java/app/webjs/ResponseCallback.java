package app.webjs;

/**
 * WebView 响应回调
 */
public interface ResponseCallback {
    /**
     * 返回结果
     *
     * @param data 响应数据
     */
    void onResponse(String data);
}
