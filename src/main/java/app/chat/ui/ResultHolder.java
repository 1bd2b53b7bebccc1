/*
 * Wraps a callback that receives a raw result list; MessageBatch carries one alongside its
 * contents.
 */
package app.chat.ui;

import java.util.List;

public class ResultHolder {
    public ResultCallback callback;

    public ResultHolder(
            ResultCallback callback) {

        this.callback = callback;
    }

    public interface ResultCallback {
        void onResult(List list);
    }
}
