/*
 * Holds typed references to the views of the chat screen layout, so callers reach views through
 * fields instead of id lookups. A subclass constructor resolves the views and hands them over in
 * one fixed positional order. This class only stores them and forwards the binding component, root
 * view and observed-field count to ViewDataBinding. The two nested layouts are held as their own
 * binding objects and may be null; every other field holds a plain view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.ui.components.ContactEditText;
import com.chat.base.views.blurview.ShapeBlurView;
import com.chat.uikit.view.voice.RecordAudioView;
import com.chat.uikit.view.voice.VoiceRecordWaveView;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

/**
 * Declared abstract, so instances come only from a subclass such as ChatBinding, which supplies
 * each view from its binding array. All fields are final and set once in the constructor, so
 * pointing a field at a different view requires a new binding.
 */
public abstract class ChatBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView tipsText;

    @NonNull
    public final ShapeBlurView blurView;

    @NonNull
    public final LinearLayout msgSelectLayout;

    @NonNull
    public final LinearLayout closeLayout;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Binding of an included message item layout rather than a raw view. It stays null when the
     * subclass found no view in that slot, so callers must check it before use.
     */
    @Nullable
    public final MessageItemBinding searchHeader;

    @NonNull
    public final LinearLayout mediaLayout;

    @NonNull
    public final RelativeContentContainer contentContainer;

    @NonNull
    public final ContactEditText inputEditText;

    @NonNull
    public final AppCompatImageView panelButton;

    @NonNull
    public final View overlayView;

    @NonNull
    public final AppCompatImageView sendButton;

    @NonNull
    public final FrameLayout attachContainer;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RecordAudioView recordAudioView;

    @NonNull
    public final AppCompatImageView moreButton;

    @NonNull
    public final RelativeLayout replyBar;

    @NonNull
    public final AppCompatImageView cameraButton;

    /**
     * Filled from the parameter callBarParam, whose name does not match this field. In ChatBinding
     * that argument is bindings[21], the slot viewIdMap assigns to ViewIds.voiceBar, so the field
     * and the id agree even though the parameter name does not.
     */
    @NonNull
    public final LinearLayout voiceBar;

    @NonNull
    public final LinearLayout textBar;

    @NonNull
    public final AppCompatImageView keyboardButton;

    @NonNull
    public final PanelContainer panelContainer;

    @NonNull
    public final PanelView panelView;

    @NonNull
    public final PanelSwitchLayout panelSwitchLayout;

    @NonNull
    public final FrameLayout inputContainer;

    @NonNull
    public final LinearLayout quoteBar;

    @NonNull
    public final AppCompatImageView emojiButton;

    /**
     * The subclass fills this from the slot mapped to ViewIds.recyclerView (index 8), so the id
     * name and the field name differ; sideList is a separate RecyclerView.
     */
    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final FrameLayout selectContainer;

    /**
     * titleBar and topBar come from binding slots 1 and 0, which the subclass does not map through
     * view ids. Their tags are cleared in the subclass constructor once the views are stored.
     */
    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final LinearLayout topBar;

    @NonNull
    public final LinearLayout backLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView sideList;

    @Nullable
    public final CounterProgressBinding headerView;

    @NonNull
    public final LinearLayout promptBar;

    @NonNull
    public final LinearLayout promptTextBar;

    @NonNull
    public final TextView promptTitle;

    @NonNull
    public final LinearLayout recordBar;

    @NonNull
    public final TextView promptProgress;

    @NonNull
    public final VoiceRecordWaveView waveView;

    @NonNull
    public final LinearLayout atBar;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * Takes the views positionally, so the argument order in any subclass super call must match
     * this list exactly. Swapping two arguments of the same type, such as two LinearLayouts, still
     * compiles but wires the wrong views to the fields.
     */
    protected ChatBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tipsTextParam
        , ShapeBlurView blurViewParam
        , LinearLayout msgSelectLayoutParam
        , LinearLayout closeLayoutParam
        , FrameLayout contentFrameParam
        , MessageItemBinding searchHeaderBinding
        , LinearLayout mediaLayoutParam
        , RelativeContentContainer inputContentContainer
        , ContactEditText chatInputEditText
        , AppCompatImageView panelButtonParam
        , View overlayViewParam
        , AppCompatImageView sendButtonParam
        , FrameLayout attachContainerParam
        , TextView hintTextParam
        , RecordAudioView recordButtonParam
        , AppCompatImageView moreButtonParam
        , RelativeLayout replyBarParam
        , AppCompatImageView cameraButtonParam
        , LinearLayout callBarParam
        , LinearLayout textBarParam
        , AppCompatImageView keyboardButtonParam
        , PanelContainer panelContainerParam
        , PanelView panelViewParam
        , PanelSwitchLayout panelSwitchRoot
        , FrameLayout inputContainerParam
        , LinearLayout quoteBarParam
        , AppCompatImageView emojiButtonParam
        , RecyclerView messageListParam
        , FrameLayout selectContainerParam
        , RelativeLayout titleBarParam
        , LinearLayout topBarParam
        , LinearLayout backLayoutParam
        , TextView titleTextParam
        , TextView subtitleTextParam
        , RecyclerView sideListParam
        , CounterProgressBinding headerViewBinding
        , LinearLayout promptBarParam
        , LinearLayout promptTextBarParam
        , TextView promptTitleParam
        , LinearLayout recordBarParam
        , TextView promptProgressParam
        , VoiceRecordWaveView waveViewParam
        , LinearLayout atBarParam
        , AppCompatImageView closeButtonParam
        ) {
        // Must run first, as Java requires. ViewDataBinding records the root view and the number
        // of observed local fields, which ChatBinding passes as 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.tipsText = tipsTextParam;
        this.blurView = blurViewParam;
        this.msgSelectLayout = msgSelectLayoutParam;
        this.closeLayout = closeLayoutParam;
        this.contentFrame = contentFrameParam;
        this.searchHeader = searchHeaderBinding;
        this.mediaLayout = mediaLayoutParam;
        this.contentContainer = inputContentContainer;
        this.inputEditText = chatInputEditText;
        this.panelButton = panelButtonParam;
        this.overlayView = overlayViewParam;
        this.sendButton = sendButtonParam;
        this.attachContainer = attachContainerParam;
        this.hintText = hintTextParam;
        this.recordAudioView = recordButtonParam;
        this.moreButton = moreButtonParam;
        this.replyBar = replyBarParam;
        this.cameraButton = cameraButtonParam;
        this.voiceBar = callBarParam;
        this.textBar = textBarParam;
        this.keyboardButton = keyboardButtonParam;
        this.panelContainer = panelContainerParam;
        this.panelView = panelViewParam;
        this.panelSwitchLayout = panelSwitchRoot;
        this.inputContainer = inputContainerParam;
        this.quoteBar = quoteBarParam;
        this.emojiButton = emojiButtonParam;
        this.messageList = messageListParam;
        this.selectContainer = selectContainerParam;
        this.titleBar = titleBarParam;
        this.topBar = topBarParam;
        this.backLayout = backLayoutParam;
        this.titleText = titleTextParam;
        this.subtitleText = subtitleTextParam;
        this.sideList = sideListParam;
        this.headerView = headerViewBinding;
        this.promptBar = promptBarParam;
        this.promptTextBar = promptTextBarParam;
        this.promptTitle = promptTitleParam;
        this.recordBar = recordBarParam;
        this.promptProgress = promptProgressParam;
        this.waveView = waveViewParam;
        this.atBar = atBarParam;
        this.closeButton = closeButtonParam;
    }

}
