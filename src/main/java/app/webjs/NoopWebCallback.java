/*
 * Replies to every web call with one fixed string, ignoring its data.
 */
package app.webjs;

import apkmanager.stringen.v1.H264ec052;

/**
 * 不处理的
 */
public class NoopWebCallback implements WebCallback {
    @Override
    public void onResult(String data, ResponseCallback responseBack) {
        if (responseBack != null) responseBack.onResponse(H264ec052._se_v1("").intern());
    }
}
