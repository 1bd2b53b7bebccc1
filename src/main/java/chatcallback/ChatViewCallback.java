/*
 * Declares what a chat screen offers to the code driving it. It can be read for its channel,
 * adapter, last message and root view, and it can be told to add, update and send messages, show
 * loading, empty and error states, scroll, show typing, toast and dismiss dialogs.
 */
package chatcallback;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.msg.ChatAdapter;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

public interface ChatViewCallback {
    void setTyping(String departmentName, boolean memberAvatarCount);

    ChatAdapter getChatAdapter();

    void hideKeyboard();

    void showTitle(String title);

    WKChannel getChannel();

    void refreshList();

    void sendContent(WKMessageContent content);

    void scrollToBottom();

    void setLoading(boolean isLoading);

    void addMessage(WKMsg wkMsg);

    void showError(String message);

    void showEmpty();

    void showToast(String message);

    void onStart();

    WKMsg getLastMessage();

    void updateMessage(WKMsg message, int position);

    void clearInput();

    /**
     * Returns an AppCompatActivity, so an implementer has to be backed by one; callers can use it
     * wherever an activity is required.
     */
    AppCompatActivity getAdapterHolder();

    void notifyDataChanged();

    View getRootView();

    void dismissDialog();
}
