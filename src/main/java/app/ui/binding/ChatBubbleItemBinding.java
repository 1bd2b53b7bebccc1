/*
 * Connects an inflated chat bubble layout to typed references for its ten child views. inflate
 * delegates to inflateWithParent, which inflates the layout in StringIds.chatBubbleItem,
 * optionally adds it to a parent and hands the root to bind. bind looks each child up by its
 * ViewIds constant in a fixed order. It builds the binding only when every lookup returns a view,
 * and the first id that comes back null ends the search with an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.AvatarView;
import com.chat.base.views.BubbleLayout;
import com.chat.uikit.view.FontSizeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 聊天气泡项视图绑定类
 */
public final class ChatBubbleItemBinding implements ViewBinding {
    // 根布局
    private final LinearLayout root;
    /**
     * These public final fields are set once by the private constructor, which only bind calls, so
     * a binding keeps the same views for its whole life.
     */
    public final AvatarView avatar;
    public final FontSizeView fontSize;
    public final AvatarView senderAvatar;
    public final LinearLayout content;
    public final BubbleLayout bubbleLeft;
    public final BubbleLayout bubbleRight;
    public final BubbleLayout bubbleCenter;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView textContent;

    private ChatBubbleItemBinding(
            LinearLayout root,
            AvatarView avatar,
            FontSizeView fontSize,
            AvatarView senderAvatar,
            LinearLayout content,
            BubbleLayout bubbleLeft,
            BubbleLayout bubbleRight,
            BubbleLayout bubbleCenter,
            TextView nameText,
            TextView timeText,
            TextView textContent
    ) {
        // 构造方法，初始化所有视图引用
        this.root = root;
        this.avatar = avatar;
        this.fontSize = fontSize;
        this.senderAvatar = senderAvatar;
        this.content = content;
        this.bubbleLeft = bubbleLeft;
        this.bubbleRight = bubbleRight;
        this.bubbleCenter = bubbleCenter;
        this.nameText = nameText;
        this.timeText = timeText;
        this.textContent = textContent;
    }

    /**
     * The root must be a LinearLayout, because the success path casts it. Each child is cast to
     * its declared type as soon as it is found, so a view of another class under a matching id
     * throws ClassCastException before its null check runs.
     */
    public static ChatBubbleItemBinding bind(View view) {
        // 依次查找所需的子视图
        int viewIdx = ViewIds.chatAvatar;
        // findChildViewById returns null when no view below the root carries the id, and each null
        // check below tests for that.
        AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(view, viewIdx);
        if (avatar != null) {
            viewIdx = ViewIds.fontSizeView;
            FontSizeView fontSize = (FontSizeView) ViewBindings.findChildViewById(view, viewIdx);
            if (fontSize != null) {
                viewIdx = ViewIds.senderAvatar;
                AvatarView senderAvatar = (AvatarView) ViewBindings.findChildViewById(view, viewIdx);
                if (senderAvatar != null) {
                    viewIdx = ViewIds.contentLayout;
                    LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                    if (content != null) {
                        viewIdx = ViewIds.bubbleLeft;
                        BubbleLayout bubbleLeft = (BubbleLayout) ViewBindings.findChildViewById(view, viewIdx);
                        if (bubbleLeft != null) {
                            viewIdx = ViewIds.bubbleRight;
                            BubbleLayout bubbleRight = (BubbleLayout) ViewBindings.findChildViewById(view, viewIdx);
                            if (bubbleRight != null) {
                                viewIdx = ViewIds.bubbleCenter;
                                BubbleLayout bubbleCenter = (BubbleLayout) ViewBindings.findChildViewById(view, viewIdx);
                                if (bubbleCenter != null) {
                                    viewIdx = ViewIds.nameText;
                                    TextView nameText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                    if (nameText != null) {
                                        viewIdx = ViewIds.timeText;
                                        TextView timeText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                        if (timeText != null) {
                                            viewIdx = ViewIds.textContent;
                                            TextView textContent = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                            if (textContent != null) {
                                                // 创建并返回绑定对象
                                                return new ChatBubbleItemBinding((LinearLayout) view, avatar, fontSize, senderAvatar, content, bubbleLeft, bubbleRight, bubbleCenter, nameText, timeText, textContent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 缺少所需子视图时，抛出异常
        String missingId = view.getResources().getResourceName(viewIdx);
        // The message is the interned result of H264ec052._se_v1 with the missing resource name
        // appended, thrown as NullPointerException.
        throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
    }

    public static ChatBubbleItemBinding inflate(LayoutInflater inflater) {
        // 使用指定的inflater，解析布局文件
        return inflateWithParent(inflater, null, false);
    }

    public static ChatBubbleItemBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // 使用指定的inflater解析布局文件，attachToParent为true时附加到父视图
        View view = inflater.inflate(StringIds.chatBubbleItem, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; bind runs afterwards, so a
            // missing child throws after the root has already been added.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        // 返回根布局
        return root;
    }
}
