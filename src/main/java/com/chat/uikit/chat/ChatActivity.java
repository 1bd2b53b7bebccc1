/*
 * One conversation screen. The channel is read from the intent extras and looked up in the IM SDK,
 * or built when the SDK has none. Messages stored for the channel fill the adapter, and new ones
 * arrive through a listener that is registered here and removed in onDestroy. Text, a picked
 * location, voice recording and the extra-panel items all send through sendContent, which wraps
 * the content in a WKMsg for MessageSender. The other ChatViewCallback methods let other
 * components drive the list, the title and the input.
 */
package com.chat.uikit.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.ChatItemModel;
import app.voice.VoiceRecordController;

import apkmanager.stringen.v1.StringDecoder;

import channel.ChannelListModel;

import chat.send.MessageSender;
import chat.send.PagedPanelFactory;
import chatcallback.ChatViewCallback;

import com.chat.base.msg.ChatAdapter;
import com.chat.uikit.R;
import com.chat.uikit.chat.msgmodel.WKLocationContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's conversation: its messages, and an input that sends text (or a place picked on LocationPickerActivity)
 * through MessageSender. The channel comes in the intent (its id, and its type, a person's by default).
 */
public class ChatActivity extends AppCompatActivity implements ChatViewCallback {
    private static final int PICK_LOCATION = 1;
    private WKChannel channel;
    private ChatAdapter adapter;
    private RecyclerView list;
    private EditText input;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        String key = StringDecoder.decode("").intern();
        String channelID = getIntent().getStringExtra(key);
        // Without a type extra the channel is treated as a personal one.
        byte channelType = getIntent().getByteExtra(key, WKChannelType.PERSONAL);
        channel = WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
        // When the SDK has no record of the channel, a bare one is built from the id and type, so
        // the screen can still open.
        if (channel == null) channel = new WKChannel(channelID, channelType);
        title = findViewById(R.id.chatTitle);
        list = findViewById(R.id.chatList);
        input = findViewById(R.id.chatInput);
        // Falls back to the channel id when the channel has no name, for example a bare channel
        // built above.
        showTitle(TextUtils.isEmpty(channel.channelName) ? channelID : channel.channelName);
        adapter = new ChatAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        refreshList();
        // The listener is keyed by the class name; onDestroy removes it with the same key. Batches
        // are moved to the UI thread before touching the adapter. Only messages whose type and id
        // both match this channel are appended.
        WKIM.getInstance().getMsgManager().addOnNewMsgListener(getClass().getName(), msgs -> runOnUiThread(() -> {
            for (WKMsg msg : msgs) {
                if (msg.channelType == channel.channelType && TextUtils.equals(msg.channelID, channel.channelID)) addMessage(msg);
            }
        }));
        findViewById(R.id.chatSend).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Input that is empty or only spaces is ignored and the field is left as it is;
            // otherwise the input is cleared after sending.
            if (text.isEmpty()) return;
            sendContent(new WKTextContent(text));
            clearInput();
        });
        // The controller is given this activity as its callback.
        new VoiceRecordController(this, findViewById(R.id.voiceRecordPanel), findViewById(R.id.chatRecord), this);
        findViewById(R.id.chatLocation).setOnClickListener(v -> startActivityForResult(new Intent(this, LocationPickerActivity.class), PICK_LOCATION));
        ViewGroup panel = findViewById(R.id.chatPanel);
        findViewById(R.id.chatMore).setOnClickListener(v -> {
            // The panel's content is built only on the first tap. Later taps only toggle it
            // between shown and gone. Each item's listener gets this activity when picked.
            if (panel.getChildCount() == 0) panel.addView(PagedPanelFactory.getInstance().buildView(this, item -> item.listener.onSelect(this)));
            panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        ChannelListModel.Companion.getInstance().fetchList();
    }

    /** The place that LocationPickerActivity hands back goes out as a location message. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to the location pick, with data, is sent; a cancelled pick does
        // nothing.
        if (requestCode != PICK_LOCATION || resultCode != RESULT_OK || data == null) return;
        String key = StringDecoder.decode("").intern();
        sendContent(new WKLocationContent(data.getDoubleExtra(key, 0), data.getDoubleExtra(key, 0), data.getStringExtra(key)));
    }

    @Override
    public void setTyping(String departmentName, boolean memberAvatarCount) {
    }

    @Override
    public ChatAdapter getChatAdapter() {
        return adapter;
    }

    @Override
    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public void showTitle(String text) {
        title.setText(text);
    }

    @Override
    public WKChannel getChannel() {
        return channel;
    }

    @Override
    public void refreshList() {
        List<ChatItemModel> items = new ArrayList<>();
        // Rebuilds the whole list from what the SDK holds for the channel, wrapping each message,
        // then jumps to the newest.
        for (WKMsg msg : WKIM.getInstance().getMsgManager().getWithChannel(channel.channelID, channel.channelType)) {
            items.add(new ChatItemModel(msg));
        }
        adapter.setList(items);
        scrollToBottom();
    }

    @Override
    public void sendContent(WKMessageContent content) {
        // Channel, type and content are copied from this screen's channel and the content. The
        // message is not added to the list here.
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        msg.type = content.type;
        msg.baseContentMsgModel = content;
        msg.setChannelInfo(channel);
        MessageSender.getInstance().sendMessage(msg);
    }

    @Override
    public void scrollToBottom() {
        // Skips the scroll on an empty list, where the last position would be -1.
        if (adapter.getItemCount() > 0) list.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void addMessage(WKMsg wkMsg) {
        adapter.addData(new ChatItemModel(wkMsg));
        scrollToBottom();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showEmpty() {
        // Hands the adapter a null list in place of the messages.
        adapter.setList(null);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the activity is torn down, so no later batch reaches this
        // screen's adapter.
        WKIM.getInstance().getMsgManager().removeNewMsgListener(getClass().getName());
        super.onDestroy();
    }

    @Override
    public WKMsg getLastMessage() {
        // Returns null when the list is empty, otherwise the message in the last row.
        return adapter.getData().isEmpty() ? null : adapter.getData().get(adapter.getData().size() - 1).wkMsg;
    }

    @Override
    public void updateMessage(WKMsg message, int position) {
        // Replaces the row at position with a new wrapper around the message; position must be
        // within the adapter's data.
        adapter.setData(position, new ChatItemModel(message));
    }

    @Override
    public void clearInput() {
        input.setText("");
    }

    @Override
    public AppCompatActivity getAdapterHolder() {
        return this;
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getRootView() {
        // Returns the window's content view, not this layout's own root.
        return findViewById(android.R.id.content);
    }

    @Override
    public void dismissDialog() {
    }
}
