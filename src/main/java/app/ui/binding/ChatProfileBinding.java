/*
 * Inflates the chat_profile layout and holds typed references to its views, looked up once by id
 * in the constructor. The form fields and the success section are separate LinearLayouts, so the
 * screen can show one and hide the other. The root must be a LinearLayout, or the cast in inflate
 * fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.R;

/** The red-packet send screen's views (layout chat_profile): the form, and the result shown once it is sent. */
public final class ChatProfileBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The form section: header, sender info, mode tabs, the amount, count and remark inputs, the
     * total and send.
     */
    public final LinearLayout formLayout;
    public final LinearLayout headerLayout;
    public final AvatarView avatarView;
    public final TextView titleText;
    public final LinearLayout infoLayout;
    public final TextView balanceText;
    public final TextView memberCountText;
    /**
     * A FrameLayout that holds the two option texts and modeIndicator, so the indicator can sit on
     * top of the tabs.
     */
    public final FrameLayout modeTabLayout;
    public final View modeIndicator;
    public final TextView singleOptionText;
    public final TextView groupOptionText;
    public final LinearLayout amountLayout;
    /**
     * Amount, count and remark are read as free text, so the caller parses them and handles empty
     * input.
     */
    public final EditText amountInput;
    public final LinearLayout countLayout;
    public final EditText countInput;
    public final LinearLayout remarkLayout;
    public final EditText remarkInput;
    public final LinearLayout totalLayout;
    public final TextView totalAmountText;
    public final Button sendButton;
    /**
     * Shown while a send is in progress, beside sendButton.
     */
    public final ProgressBar sendingProgress;
    /**
     * The result section, with the sent amount and the detail and close buttons.
     */
    public final LinearLayout successLayout;
    public final ImageView successIcon;
    public final TextView successAmountText;
    public final Button detailButton;
    public final Button closeButton;

    /**
     * Each lookup uses Activity-independent R.id values from the uikit module. findViewById
     * returns null for an id missing from the layout, so a renamed id in the XML leaves that field
     * null rather than failing here.
     */
    private ChatProfileBinding(LinearLayout rootView) {
        this.rootView = rootView;
        formLayout = rootView.findViewById(R.id.formLayout);
        headerLayout = rootView.findViewById(R.id.headerLayout);
        avatarView = rootView.findViewById(R.id.avatarView);
        titleText = rootView.findViewById(R.id.titleText);
        infoLayout = rootView.findViewById(R.id.infoLayout);
        balanceText = rootView.findViewById(R.id.balanceText);
        memberCountText = rootView.findViewById(R.id.memberCountText);
        modeTabLayout = rootView.findViewById(R.id.modeTabLayout);
        modeIndicator = rootView.findViewById(R.id.modeIndicator);
        singleOptionText = rootView.findViewById(R.id.singleOptionText);
        groupOptionText = rootView.findViewById(R.id.groupOptionText);
        amountLayout = rootView.findViewById(R.id.amountLayout);
        amountInput = rootView.findViewById(R.id.amountInput);
        countLayout = rootView.findViewById(R.id.countLayout);
        countInput = rootView.findViewById(R.id.countInput);
        remarkLayout = rootView.findViewById(R.id.remarkLayout);
        remarkInput = rootView.findViewById(R.id.remarkInput);
        totalLayout = rootView.findViewById(R.id.totalLayout);
        totalAmountText = rootView.findViewById(R.id.totalAmountText);
        sendButton = rootView.findViewById(R.id.sendButton);
        sendingProgress = rootView.findViewById(R.id.sendingProgress);
        successLayout = rootView.findViewById(R.id.successLayout);
        successIcon = rootView.findViewById(R.id.successIcon);
        successAmountText = rootView.findViewById(R.id.successAmountText);
        detailButton = rootView.findViewById(R.id.detailButton);
        closeButton = rootView.findViewById(R.id.closeButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChatProfileBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout parameters are dropped until it is
        // attached, for example through setContentView.
        return new ChatProfileBinding((LinearLayout) inflater.inflate(R.layout.chat_profile, null, false));
    }
}
