/*
 * Pairs a result holder with message contents, taken from either one content or a given list.
 */
package app.chat.ui;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.ArrayList;
import java.util.List;

public class MessageBatch {
    public ResultHolder holder;
    public List contents;

    public MessageBatch(
            ResultHolder holder,
           WKMessageContent content) {

        this.holder = holder;
        // Fresh list so a single content looks like the list form; a null content is still added.
        this.contents = new ArrayList();
        contents.add(content);

    }
public MessageBatch(
            ResultHolder holder,
            List contents) {

        this.holder = holder;
        this.contents = contents;

    }
}
