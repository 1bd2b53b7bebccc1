/*
 * Binds the wallet page layout to nineteen typed child views and exposes them under field names
 * that differ from the ids used to find them. inflateWithParent inflates StringIds.walletPage,
 * optionally adds it to a parent and passes the root to bind. bind looks the children up by
 * ViewIds constants in a fixed order and throws with the first missing id. Otherwise it passes the
 * views to the private constructor, which stores them positionally into the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.wallet.SuccessCheckView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 钱包页面视图绑定类
 */
public final class WalletPageBinding implements ViewBinding {
    // 根布局
    private final LinearLayout root;
    /**
     * Field names do not follow the lookup ids: headerLayout holds the view found under
     * ViewIds.panelTop, amountEt the one under ViewIds.inputAmount, and nameTv the one under
     * ViewIds.titleText.
     */
    public final LinearLayout headerLayout;
    public final EditText amountEt;
    public final TextView nameTv;
    /**
     * transferBtn and cancelBtn hold the Buttons found under ViewIds.confirmButton and
     * ViewIds.cancelButton.
     */
    public final Button transferBtn;
    public final Button cancelBtn;
    /**
     * inputLayout holds the LinearLayout found under ViewIds.passwordPanel, and loadingView holds
     * the ProgressBar under ViewIds.progressBar.
     */
    public final LinearLayout inputLayout;
    public final ProgressBar loadingView;
    /**
     * noteEt is the EditText found under ViewIds.inputPassword.
     */
    public final EditText noteEt;
    /**
     * formLayout and balanceTv hold the views found under ViewIds.infoPanel and ViewIds.infoText,
     * and detailBtn is the Button under ViewIds.retryButton.
     */
    public final LinearLayout formLayout;
    public final TextView balanceTv;
    public final Button detailBtn;
    /**
     * overBalanceTip is the TextView found under ViewIds.statusText, and confettiView is the
     * SuccessCheckView under ViewIds.successCheck.
     */
    public final TextView overBalanceTip;
    public final SuccessCheckView confettiView;
    /**
     * successLayout, successAmountTv and successTipTv come from ViewIds.resultPanel,
     * ViewIds.resultTitle and ViewIds.resultMessage.
     */
    public final LinearLayout successLayout;
    public final TextView successAmountTv;
    public final TextView successTipTv;
    /**
     * avatarView is found under ViewIds.walletAvatar, and orderNoTv and uidTv hold the TextViews
     * under ViewIds.amountText and ViewIds.addressText.
     */
    public final AvatarView avatarView;
    public final TextView orderNoTv;
    public final TextView uidTv;

    /**
     * Parameters are named after the lookup ids and assigned in order to the differently named
     * fields. To learn which view a field holds, follow its position from the argument list in
     * bind through this constructor.
     */
    private WalletPageBinding(
            LinearLayout root,
            LinearLayout panelTop,
            EditText inputAmount,
            TextView titleText,
            Button confirmButton,
            Button cancelButton,
            LinearLayout passwordPanel,
            ProgressBar progressBar,
            EditText inputPassword,
            LinearLayout infoPanel,
            TextView infoText,
            Button retryButton,
            TextView statusText,
            SuccessCheckView successCheck,
            LinearLayout resultPanel,
            TextView resultTitle,
            TextView resultMessage,
            AvatarView avatar,
            TextView amountText,
            TextView addressText
    ) {
        // 构造方法，初始化所有视图引用
        this.root = root;
        this.headerLayout = panelTop;
        this.amountEt = inputAmount;
        this.nameTv = titleText;
        this.transferBtn = confirmButton;
        this.cancelBtn = cancelButton;
        this.inputLayout = passwordPanel;
        this.loadingView = progressBar;
        this.noteEt = inputPassword;
        this.formLayout = infoPanel;
        this.balanceTv = infoText;
        this.detailBtn = retryButton;
        this.overBalanceTip = statusText;
        this.confettiView = successCheck;
        this.successLayout = resultPanel;
        this.successAmountTv = resultTitle;
        this.successTipTv = resultMessage;
        this.avatarView = avatar;
        this.orderNoTv = amountText;
        this.uidTv = addressText;
    }

    /**
     * The root must be a LinearLayout. Each child is cast to its declared type as soon as it is
     * found, so a view of another class under a matching id throws ClassCastException rather than
     * the NullPointerException below.
     */
    public static WalletPageBinding bind(View view) {
        // 依次查找所需的子视图
        int viewIdx = ViewIds.panelTop;
        LinearLayout panelTop = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
        if (panelTop != null) {
            viewIdx = ViewIds.inputAmount;
            EditText inputAmount = (EditText) ViewBindings.findChildViewById(view, viewIdx);
            if (inputAmount != null) {
                viewIdx = ViewIds.titleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                if (titleText != null) {
                    viewIdx = ViewIds.confirmButton;
                    Button confirmButton = (Button) ViewBindings.findChildViewById(view, viewIdx);
                    if (confirmButton != null) {
                        viewIdx = ViewIds.cancelButton;
                        Button cancelButton = (Button) ViewBindings.findChildViewById(view, viewIdx);
                        if (cancelButton != null) {
                            viewIdx = ViewIds.passwordPanel;
                            LinearLayout passwordPanel = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                            if (passwordPanel != null) {
                                viewIdx = ViewIds.progressBar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewIdx);
                                if (progressBar != null) {
                                    viewIdx = ViewIds.inputPassword;
                                    EditText inputPassword = (EditText) ViewBindings.findChildViewById(view, viewIdx);
                                    if (inputPassword != null) {
                                        viewIdx = ViewIds.infoPanel;
                                        LinearLayout infoPanel = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                        if (infoPanel != null) {
                                            viewIdx = ViewIds.infoText;
                                            TextView infoText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                            if (infoText != null) {
                                                viewIdx = ViewIds.retryButton;
                                                Button retryButton = (Button) ViewBindings.findChildViewById(view, viewIdx);
                                                if (retryButton != null) {
                                                    viewIdx = ViewIds.statusText;
                                                    TextView statusText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                                    if (statusText != null) {
                                                        viewIdx = ViewIds.successCheck;
                                                        SuccessCheckView successCheck = (SuccessCheckView) ViewBindings.findChildViewById(view, viewIdx);
                                                        if (successCheck != null) {
                                                            viewIdx = ViewIds.resultPanel;
                                                            LinearLayout resultPanel = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                            if (resultPanel != null) {
                                                                viewIdx = ViewIds.resultTitle;
                                                                TextView resultTitle = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                                                if (resultTitle != null) {
                                                                    viewIdx = ViewIds.resultMessage;
                                                                    TextView resultMessage = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                                                    if (resultMessage != null) {
                                                                        // The avatar is looked up under
                                                                        // ViewIds.walletAvatar, not the chatAvatar or
                                                                        // senderAvatar ids used by the chat bubble binding.
                                                                        viewIdx = ViewIds.walletAvatar;
                                                                        AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(view, viewIdx);
                                                                        if (avatar != null) {
                                                                            viewIdx = ViewIds.amountText;
                                                                            TextView amountText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                                                            if (amountText != null) {
                                                                                viewIdx = ViewIds.addressText;
                                                                                TextView addressText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                                                                if (addressText != null) {
                                                                                    // 创建并返回绑定对象
                                                                                    return new WalletPageBinding(
                                                                                            (LinearLayout) view, panelTop, inputAmount, titleText, confirmButton, cancelButton, passwordPanel, progressBar, inputPassword, infoPanel, infoText, retryButton, statusText, successCheck, resultPanel, resultTitle, resultMessage, avatar, amountText, addressText);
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
        // The message is the interned H264ec052._se_v1 result followed by the resource name of the
        // id left in viewIdx.
        throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
    }

    public static WalletPageBinding inflate(LayoutInflater inflater) {
        // 使用指定的inflater，解析布局文件
        return inflateWithParent(inflater, null, false);
    }

    public static WalletPageBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // 使用指定的inflater解析布局文件，attachToParent为true时附加到父视图
        View view = inflater.inflate(StringIds.walletPage, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true. bind runs afterwards, so
            // a missing child throws after the root has already been added.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * getRoot returns the LinearLayout that bind received, typed as LinearLayout rather than View.
     */
    @Override
    public LinearLayout getRoot() {
        // 返回根布局
        return root;
    }
}
