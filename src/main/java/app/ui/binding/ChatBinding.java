/*
 * Binds the chat screen layout in three steps. The static table maps each view id to a slot in a
 * 44-entry array, mapBindings fills that array from the inflated root, and the private constructor
 * casts each slot into the positional arguments of ChatBaseBinding. The layout has no binding
 * variables or observable fields, so the rebind cycle only toggles dirtyFlags: invalidateAll sets
 * it and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is non-zero. Every access to the flag happens under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ids2.ViewIds;

import com.chat.base.ui.components.ContactEditText;
import com.chat.base.views.blurview.ShapeBlurView;
import com.chat.uikit.view.voice.RecordAudioView;
import com.chat.uikit.view.voice.VoiceRecordWaveView;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.RelativeContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

public class ChatBinding extends ChatBaseBinding {

    /**
     * Null, so mapBindings gets no included-layout table; the two nested bindings are built
     * afterwards from plain views in slots 2 and 3.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;
    // View ids mapped to their index in the bindings array
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.headerView, 2);
        viewIdMap.put(ViewIds.searchHeader, 3);
        viewIdMap.put(ViewIds.panelSwitchLayout, 4);
        viewIdMap.put(ViewIds.contentContainer, 5);
        viewIdMap.put(ViewIds.moreButton, 6);
        viewIdMap.put(ViewIds.blurView, 7);
        viewIdMap.put(ViewIds.recyclerView, 8);
        viewIdMap.put(ViewIds.selectContainer, 9);
        viewIdMap.put(ViewIds.backLayout, 10);
        viewIdMap.put(ViewIds.closeLayout, 11);
        viewIdMap.put(ViewIds.quoteBar, 12);
        viewIdMap.put(ViewIds.subtitleText, 13);
        viewIdMap.put(ViewIds.attachContainer, 14);
        viewIdMap.put(ViewIds.msgSelectLayout, 15);
        viewIdMap.put(ViewIds.contentFrame, 16);
        viewIdMap.put(ViewIds.tipsText, 17);
        viewIdMap.put(ViewIds.inputContainer, 18);
        viewIdMap.put(ViewIds.mediaLayout, 19);
        viewIdMap.put(ViewIds.textBar, 20);
        viewIdMap.put(ViewIds.voiceBar, 21);
        viewIdMap.put(ViewIds.cameraButton, 22);
        viewIdMap.put(ViewIds.closeButton, 23);
        viewIdMap.put(ViewIds.replyBar, 24);
        viewIdMap.put(ViewIds.inputEditText, 25);
        viewIdMap.put(ViewIds.hintText, 26);
        viewIdMap.put(ViewIds.sendButton, 27);
        viewIdMap.put(ViewIds.keyboardButton, 28);
        viewIdMap.put(ViewIds.recordAudioView, 29);
        viewIdMap.put(ViewIds.overlayView, 30);
        viewIdMap.put(ViewIds.panelButton, 31);
        viewIdMap.put(ViewIds.emojiButton, 32);
        viewIdMap.put(ViewIds.titleText, 33);
        viewIdMap.put(ViewIds.sideList, 34);
        viewIdMap.put(ViewIds.recordBar, 35);
        viewIdMap.put(ViewIds.promptTextBar, 36);
        viewIdMap.put(ViewIds.atBar, 37);
        viewIdMap.put(ViewIds.promptProgress, 38);
        viewIdMap.put(ViewIds.waveView, 39);
        viewIdMap.put(ViewIds.promptBar, 40);
        viewIdMap.put(ViewIds.promptTitle, 41);
        viewIdMap.put(ViewIds.panelContainer, 42);
        viewIdMap.put(ViewIds.panelView, 43);
    }

    /**
     * Starts at -1, so every bit is set and hasPendingBindings returns true before the first
     * executeBindings, even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ChatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the array size and must exceed the largest slot index in viewIdMap (43). The array
        // is built in this argument because the delegated constructor cannot run code before its
        // super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, includedLayouts, viewIdMap));
    }
    /**
     * Casts each slot to the type ChatBaseBinding expects, so a view of another type fails here
     * with ClassCastException. Slots 2 and 3 are wrapped by their own bind methods only when
     * non-null; for example, bindings[3] becomes the MessageItemBinding stored in searchHeader.
     */
    private ChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[17]
            , (ShapeBlurView) bindings[7]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[11]
            , (FrameLayout) bindings[16]
            , bindings[3] != null ? MessageItemBinding.bind((View) bindings[3]) : null
            , (LinearLayout) bindings[19]
            , (RelativeContentContainer) bindings[5]
            , (ContactEditText) bindings[25]
            , (AppCompatImageView) bindings[31]
            , (View) bindings[30]
            , (AppCompatImageView) bindings[27]
            , (FrameLayout) bindings[14]
            , (TextView) bindings[26]
            , (RecordAudioView) bindings[29]
            , (AppCompatImageView) bindings[6]
            , (RelativeLayout) bindings[24]
            , (AppCompatImageView) bindings[22]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[20]
            , (AppCompatImageView) bindings[28]
            , (PanelContainer) bindings[42]
            , (PanelView) bindings[43]
            , (PanelSwitchLayout) bindings[4]
            , (FrameLayout) bindings[18]
            , (LinearLayout) bindings[12]
            , (AppCompatImageView) bindings[32]
            , (RecyclerView) bindings[8]
            , (FrameLayout) bindings[9]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[33]
            , (TextView) bindings[13]
            , (RecyclerView) bindings[34]
            , bindings[2] != null ? CounterProgressBinding.bind((View) bindings[2]) : null
            , (LinearLayout) bindings[40]
            , (LinearLayout) bindings[36]
            , (TextView) bindings[41]
            , (LinearLayout) bindings[35]
            , (TextView) bindings[38]
            , (VoiceRecordWaveView) bindings[39]
            , (LinearLayout) bindings[37]
            , (AppCompatImageView) bindings[23]
        );
        // Clears the binding tags that mapBindings used to locate these two slots.
        this.titleBar.setTag(null);
        this.topBar.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables, no view is updated; clearing the flag is the whole effect, and
            // afterwards hasPendingBindings returns false.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id without storing the value, so no call here marks
        // bindings dirty.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so field changes never
        // request a rebind.
        return false;
    }
}
