/*
 * Shows one wallet recharge order, found by an id passed in the launching intent, and for one kind
 * of recharge runs a four-step dialog for uploading a payment proof. initView reads the id and
 * kind, and then loadDetail fetches either a manual recharge or a regular order. It fills the page
 * binding, sets the cancel flag, and either opens the step dialog or closes it through
 * showPendingResult. showStep builds the whole dialog again from a fresh inflate on every call, so
 * each dialog view field is valid only until the next showStep or releaseViews. The last step
 * uploads the cached proof file, submits the returned URL with the remark, and reloads the detail
 * on success.
 */
package com.chat.uikit.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import apkmanager.stringen.v1.StringDecoder;

import app.res.AnimationRes;
import core.CommonStringRes;
import app.res.ids2.StringIds;
import app.res.ids2.StringIds2;
import app.res.ids2.ViewIds;
import app.ui.binding.InfoCardBinding;
import app.upload.UploadModel;
import app.util.DialogManager;
import app.wallet.WalletRepository;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.AccountManager;
import com.chat.base.config.ApiConfig;
import com.chat.base.entity.PopupMenuItem;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;
import com.google.android.material.button.MaterialButton;

import jsonconverter.ResultCallback2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RechargeDetailActivity extends WKBaseActivity<InfoCardBinding> {
    /**
     * Read from the intent in initView. A null id closes the activity before any request is made,
     * and every repository call in this class passes this value.
     */
    private String rechargeId;
    /**
     * Read from the intent. loadDetail and cancelRecharge each compare a fixed string to it to
     * choose which request to send. Because equals is called on the constant, a null kind simply
     * takes the second branch.
     */
    private String rechargeKind;
    /** 步骤弹窗中的步骤序号。 */
    private TextView stepIndicator;
    /** 步骤弹窗标题。 */
    private TextView stepTitle;
    /** 第一步面板，展示付款信息。 */
    private View stepPanel0;
    /** 第二步面板，选择凭证图片。 */
    private View stepPanel1;
    /** 第三步面板，填写备注。 */
    private View stepPanel2;
    /** 第四步面板，确认并提交。 */
    private View stepPanel3;
    /** 付款信息中的单号。 */
    private TextView orderNoText;
    /** 付款信息中的金额。 */
    private TextView amountText;
    /** 付款信息中的状态。 */
    private TextView statusText;
    /** 付款信息中的收款人。 */
    private TextView payeeText;
    /** 付款信息中的收款账号。 */
    private TextView accountText;
    /** 付款信息中的二维码。 */
    private ImageView qrImage;
    /** 选择凭证图片的按钮。 */
    private Button pickImageButton;
    /** 选择凭证后的图片预览区。 */
    private ImageView pickedImagePreview;
    /** 备注输入框。 */
    private AppCompatEditText remarkInput;
    /** 直接跳到确认步骤的按钮。 */
    private TextView skipText;
    /** 确认步骤中的凭证预览图。 */
    private ImageView receiptPreview;
    /** 确认步骤中的备注预览。 */
    private TextView proofName;
    /** 弹层底部的主操作按钮，执行下一步或提交。 */
    private MaterialButton submitButton;
    /** 弹层底部的返回按钮，回到上一步。 */
    private MaterialButton backButton;
    /** 步骤弹窗，居中显示，重建或关闭时释放。 */
    private Dialog dialog;
    /** 是否在菜单中显示撤销项。 */
    private boolean cancellable = false;
    /** 接口返回的手动充值订单详情，非手动充值时为空。 */
    private WalletManualRecharge manualRecharge;
    /** 当前步骤索引（0-3）。 */
    private int step = 0;
    /**
     * Set true when a manual recharge loads in the status that opens the step dialog, and false on
     * every other load.
     */
    private boolean reviewed = false;
    /** 提交时使用的备注文本。 */
    private String remark = "";
    /**
     * Absolute path of the cached copy of the picked image, null until a pick succeeds. Step 1's
     * next button and submitProof both refuse to go on while it is null. It survives dialog
     * rebuilds, so going back still shows the same preview.
     */
    private String proofPath;
    /**
     * True from the start of submitProof until the upload or submit callback returns. goNext
     * returns early while it is set, so a second tap cannot start a second upload.
     */
    private boolean submitting;

    @Override
    protected InfoCardBinding getViewBinding() {
        return InfoCardBinding.inflate(getLayoutInflater());
    }

    /**
     * Label for the title-bar right item; tapping it reaches rightLayoutClick, which opens the
     * more menu.
     */
    @Override
    protected String getRightTvText(TextView tvRight) {
        return getString(StringIds2.rechargeDetailMore);
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringIds2.rechargeDetailTitle);
    }

    @Override
    protected void rightLayoutClick() {
        showMoreMenu();
    }

    @Override
    protected void initView() {
        // Both extras are read before anything loads. Without an id there is nothing to request,
        // so the activity finishes and returns.
        rechargeId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        rechargeKind = getIntent().getStringExtra(StringDecoder.decode("").intern());
        if (rechargeId == null) {
            finish();
            return;
        }
        loadDetail();
    }


    /**
     * Dismisses any showing step dialog before the activity goes away, so it is not left attached
     * to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    /**
     * Dismisses the dialog and drops every reference into its inflated tree. It runs before each
     * rebuild in showStep, from showPendingResult, after a successful submit and in onDestroy.
     * Because of this, callbacks that touch dialog views must null-check them first, as
     * onActivityResult and the submit callbacks do.
     */
    private void releaseViews() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        stepIndicator = null;
        stepTitle = null;
        stepPanel0 = null;
        stepPanel1 = null;
        stepPanel2 = null;
        stepPanel3 = null;
        orderNoText = null;
        amountText = null;
        statusText = null;
        payeeText = null;
        accountText = null;
        qrImage = null;
        pickImageButton = null;
        pickedImagePreview = null;
        remarkInput = null;
        skipText = null;
        receiptPreview = null;
        proofName = null;
        submitButton = null;
        backButton = null;
    }

    /**
     * Branches on rechargeKind. Both branches fill the shared rows: order number, animated amount,
     * translated status, status texts and time rows. Each branch also resets cancellable and
     * reviewed. It runs from initView, the refresh item, a successful submit and a successful
     * cancel, so each call redraws the page entirely from server data.
     */
    private void loadDetail() {
        if (StringDecoder.decode("").intern().equals(rechargeKind)) {
            wkVBinding.fifthRowLayout.setVisibility(View.VISIBLE);
            wkVBinding.fourthRowLayout.setVisibility(View.GONE);
            WalletRepository.getShared().getManualRecharge(rechargeId, new ResultCallback2<WalletManualRecharge>() {
                @Override
                public void onSuccess(WalletManualRecharge data) {
                    // The response can arrive after the user has left, so returning here avoids
                    // touching views of a finishing activity.
                    if (isFinishing() || isDestroyed()) return;
                    // Kept so that bindManualDetail can fill step 0 of the dialog later, each time
                    // the dialog is rebuilt.
                    manualRecharge = data;
                    wkVBinding.sixthLabelView.setText(data.order_no);
                    // Prefers the yuan string sent by the server and derives the amount from the
                    // cents field only when that string is null.
                    ViewAnimations.setAnimatedNumber(wkVBinding.subtitleView, data.amount_yuan == null ? WalletDisplayUtils.formatAmountCents(data.amount_cents) : data.amount_yuan);
                    wkVBinding.ninthValueView.setText(WalletDisplayUtils.translateLabel(data.status));
                    // Joins the display name and payee name with a fixed separator; each null
                    // becomes an empty string, so the text never contains the word null.
                    wkVBinding.sixthValueView.setText((data.display_name == null ? "" : data.display_name) + StringDecoder.decode("").intern() + (data.payee_name == null ? "" : data.payee_name));
                    wkVBinding.titleView.setText(data.account_mask == null ? "" : data.account_mask);
                    if (data.qr_image != null && !data.qr_image.isEmpty()) {
                        Glide.with(RechargeDetailActivity.this).load(ApiConfig.getFullUrl(data.qr_image)).into(wkVBinding.iconView);
                    }
                    String proofStatus = StringDecoder.decode("").intern();
                    // This flag decides whether the step dialog opens, and it also counts toward
                    // cancellable below.
                    boolean rejected = proofStatus.equals(data.status);
                    // Only visibility depends on the reason being null or empty; the text is set
                    // in both cases.
                    wkVBinding.seventhLabelView.setVisibility(data.reject_reason == null || data.reject_reason.isEmpty() ? View.GONE : View.VISIBLE);
                    wkVBinding.seventhLabelView.setText(getString(StringIds2.rechargeRejectReason) + StringDecoder.decode("").intern() + data.reject_reason);
                    bindStatusButtons(data.status);
                    // Manual recharges pass a creation time and a paid time of 0, so bindTimeInfo
                    // can show only the creation row.
                    bindTimeInfo(WalletDisplayUtils.truncateToSeconds(data.created_at), 0L);
                    // A manual recharge can be cancelled in the status held as rejected or in one
                    // other status.
                    cancellable = proofStatus.equals(data.status)
                            || StringDecoder.decode("").intern().equals(data.status);
                    // Opens the dialog at the current step index, which is 0 on a first load, so
                    // the proof can be sent again. In any other status the dialog is closed and
                    // the result row is shown.
                    if (rejected) {
                        reviewed = true;
                        showStep(step);
                    } else {
                        reviewed = false;
                        showPendingResult();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                    finish();
                }
            });
            return;
        }
        wkVBinding.fifthRowLayout.setVisibility(View.GONE);
        wkVBinding.fourthRowLayout.setVisibility(View.VISIBLE);
        // Regular orders never open the step dialog; they only fill the page rows and menu state.
        WalletRepository.getShared().getRechargeOrder(rechargeId, new ResultCallback2<WalletRecharge>() {
            @Override
            public void onSuccess(WalletRecharge data) {
                wkVBinding.sixthLabelView.setText(data.order_no);
                ViewAnimations.setAnimatedNumber(wkVBinding.subtitleView, data.amount_yuan == null ? WalletDisplayUtils.formatAmountCents(data.amount_cents) : data.amount_yuan);
                wkVBinding.ninthValueView.setText(WalletDisplayUtils.translateLabel(data.status));
                // Shows the normalized channel, with a test tag appended after a separator when
                // is_test is true.
                wkVBinding.firstLabelView.setText(WalletDisplayUtils.normalizeDirection(data.channel) + (data.is_test ? StringDecoder.decode("").intern() + getString(StringIds2.rechargeTestTag) : ""));
                // The test notice row shows only for a test order that carries a non-null notice.
                wkVBinding.tenthValueView.setVisibility(data.is_test && data.test_notice != null ? View.VISIBLE : View.GONE);
                wkVBinding.tenthValueView.setText(data.test_notice == null ? "" : data.test_notice);
                wkVBinding.thirdValueView.setText(getString(StringIds2.rechargeExpireTime) + StringDecoder.decode("").intern() + WalletDisplayUtils.formatTimestamp(data.expires_at));
                String pendingStatus = StringDecoder.decode("").intern();
                // The expiry row shows only while the status equals the pending string and
                // expires_at is positive; 0 hides it.
                wkVBinding.thirdValueView.setVisibility(pendingStatus.equals(data.status) && data.expires_at > 0 ? View.VISIBLE : View.GONE);
                bindStatusButtons(data.status);
                // Passes an empty creation time, so only the paid row can show, and only when
                // paid_at is above 0.
                bindTimeInfo("", data.paid_at);
                cancellable = pendingStatus.equals(data.status);
                reviewed = false;
                showPendingResult();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * Saves the remark first because showStep rebuilds the dialog, and text typed on step 2 would
     * otherwise be lost.
     */
    private void onPreviousClick(View v) {
        saveRemark();
        showStep(step - 1);
    }

    private void onNextClick(View v) {
        goNext();
    }

    /**
     * Jumps to the confirm step and bypasses the proof check in goNext; submitProof checks for a
     * proof again before uploading.
     */
    private void onSkipClick(View v) {
        saveRemark();
        showStep(3);
    }

    private void onPickImageClick(View v) {
        launchImagePicker();
    }

    /**
     * Handles the back key only on key-up and only after step 0. Returning false otherwise leaves
     * the event to the dialog, which is cancelable. For example, back on step 2 keeps the typed
     * remark and shows step 1.
     */
    private boolean onDialogKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || step <= 0) {
            return false;
        }
        saveRemark();
        showStep(step - 1);
        return true;
    }

    /** 前三步逐步前进，最后一步提交凭证。 */
    private void goNext() {
        if (submitting) {
            return;
        }
        int activeStep = step;
        if (activeStep == 0) {
            showStep(1);
        } else if (activeStep == 1) {
            // A second guard behind the button being disabled on step 1 while no proof has been
            // picked; the user stays on step 1 and sees a toast.
            if (proofPath == null) {
                showToast(getString(StringIds2.rechargeSelectProof));
                return;
            }
            showStep(2);
        } else if (activeStep == 2) {
            // Saves before moving so that the confirm step previews the remark just typed.
            saveRemark();
            showStep(3);
        } else {
            submitProof();
        }
    }

    private void launchImagePicker() {
        // Builds a chooser intent from an action, a category and a MIME type, and starts it with
        // request code 2001, which onActivityResult matches.
        Intent intent = new Intent(StringDecoder.decode("").intern());
        intent.addCategory(StringDecoder.decode("").intern());
        intent.setType(StringDecoder.decode("").intern());
        startActivityForResult(intent, 2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results that carry no content URI.
        if (requestCode != 2001 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            // 将选中的图片复制到缓存目录
            File file = new File(getCacheDir(), StringDecoder.decode("").intern() + System.currentTimeMillis() + StringDecoder.decode("").intern());
            try (InputStream inputStream = getContentResolver().openInputStream(uri);
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies through an 8 KB buffer until read returns no more bytes.
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }
            }
            // Set only after the copy completes, so a failed copy leaves the previous proofPath in
            // place.
            proofPath = file.getAbsolutePath();
            // The dialog may have been released while the picker was open, so each dialog view is
            // checked before it is used.
            if (pickedImagePreview != null) {
                Glide.with(this).load(file).into(pickedImagePreview);
                pickedImagePreview.setVisibility(View.VISIBLE);
            }
            // Enables next only if the dialog is still on step 1, the one step whose button waits
            // for a proof.
            if (submitButton != null && step == 1) {
                submitButton.setEnabled(true);
            }
        } catch (Exception e) {
            // Any failure while opening, reading or writing ends here with a toast, and proofPath
            // is unchanged.
            showToast(getString(StringIds2.rechargeReadImageFailed));
        }
    }

    /**
     * Used by the confirm step: it loads the cached image and shows the remark, or a placeholder
     * string when the remark is empty.
     */
    private void showProofPreview() {
        if (proofPath != null) {
            Glide.with(this).load(new File(proofPath)).into(receiptPreview);
        }
        proofName.setText(remark.isEmpty() ? getString(StringIds2.rechargeNoRemark) : remark);
    }

    /**
     * Copies the input only while on step 2, trimming it, so "  paid  " becomes "paid". On other
     * steps it changes nothing, which is why callers can run it before any step change.
     */
    private void saveRemark() {
        if (step == 2 && remarkInput != null && remarkInput.getText() != null) {
            remark = remarkInput.getText().toString().trim();
        }
    }

    private void showMoreMenu() {
        // Anchors the popup to the title-bar right layout, and falls back to the page root when
        // that view is not found.
        View anchor = findViewById(ViewIds.titleRightLayout);
        if (anchor == null) {
            anchor = wkVBinding.getRoot();
        }
        List<PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuItem(getString(StringIds2.rechargeRefresh), 0, () -> loadDetail()));
        // Cancel is offered only when the last load set cancellable; refresh is always offered.
        if (cancellable) {
            items.add(new PopupMenuItem(getString(StringIds2.rechargeCancel), 0, () -> cancelRecharge()));
        }
        DialogManager.getInstance().showPopupMenu(anchor, items);
    }

    /**
     * Closes any step dialog and shows the result row in its place.
     */
    private void showPendingResult() {
        releaseViews();
        wkVBinding.tenthRowLayout.setVisibility(View.VISIBLE);
    }

    private void showStep(int index) {
        // The step is stored before the release and inflate, because saveRemark, onDialogKey and
        // onActivityResult read it later. Callers pass 0 to 3; a higher index would take the
        // confirm branch but show no panel.
        step = index;
        releaseViews();
        View root = getLayoutInflater().inflate(StringIds.dialogRechargeSteps, null);
        stepIndicator = root.findViewById(ViewIds.stepIndicatorTv);
        stepTitle = root.findViewById(ViewIds.stepTitleTv);
        stepPanel0 = root.findViewById(ViewIds.stepPaymentLayout);
        stepPanel1 = root.findViewById(ViewIds.stepProofLayout);
        stepPanel2 = root.findViewById(ViewIds.stepRemarkLayout);
        stepPanel3 = root.findViewById(ViewIds.stepConfirmLayout);
        orderNoText = root.findViewById(ViewIds.orderNoTv);
        amountText = root.findViewById(ViewIds.amountTv);
        statusText = root.findViewById(ViewIds.statusTv);
        payeeText = root.findViewById(ViewIds.payeeTv);
        accountText = root.findViewById(ViewIds.accountTv);
        qrImage = root.findViewById(ViewIds.qrCodeIv);
        pickImageButton = root.findViewById(ViewIds.pickImageBtn);
        pickedImagePreview = root.findViewById(ViewIds.proofImageIv);
        remarkInput = root.findViewById(ViewIds.remarkEt);
        skipText = root.findViewById(ViewIds.skipTv);
        receiptPreview = root.findViewById(ViewIds.confirmProofIv);
        proofName = root.findViewById(ViewIds.confirmRemarkTv);
        submitButton = root.findViewById(ViewIds.nextBtn);
        backButton = root.findViewById(ViewIds.backBtn);
        // The indicator is 1-based, so step 2 shows 3.
        stepIndicator.setText(getString(StringIds2.rechargeStepIndex, step + 1));
        stepPanel0.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        stepPanel1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        stepPanel2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        stepPanel3.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        if (step == 0) {
            stepTitle.setText(StringIds2.rechargeStepPayment);
            bindManualDetail();
            backButton.setVisibility(View.GONE);
            submitButton.setText(StringIds2.rechargeNext);
            submitButton.setEnabled(true);
        } else if (step == 1) {
            stepTitle.setText(StringIds2.rechargeStepProof);
            if (proofPath != null) {
                Glide.with(this).load(new File(proofPath)).into(pickedImagePreview);
                pickedImagePreview.setVisibility(View.VISIBLE);
            }
            backButton.setVisibility(View.VISIBLE);
            submitButton.setText(StringIds2.rechargeNext);
            // Disabled until a proof exists; onActivityResult enables it when a pick lands while
            // this step is showing.
            submitButton.setEnabled(proofPath != null);
        } else if (step == 2) {
            stepTitle.setText(StringIds2.rechargeStepRemark);
            // Puts the saved remark back into the new input and moves the cursor to its end.
            if (remarkInput.getText() != null) {
                remarkInput.setText(remark);
                remarkInput.setSelection(remark.length());
            }
            backButton.setVisibility(View.VISIBLE);
            submitButton.setText(StringIds2.rechargeNext);
            submitButton.setEnabled(true);
        } else {
            stepTitle.setText(StringIds2.rechargeStepConfirm);
            showProofPreview();
            backButton.setVisibility(View.VISIBLE);
            submitButton.setText(StringIds2.rechargeSubmit);
            submitButton.setEnabled(true);
        }
        // Listeners are attached on every rebuild because each call inflates new views.
        backButton.setOnClickListener(this::onPreviousClick);
        submitButton.setOnClickListener(this::onNextClick);
        skipText.setOnClickListener(this::onSkipClick);
        pickImageButton.setOnClickListener(this::onPickImageClick);
        dialog = new Dialog(this);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(AnimationRes.dialogAnim);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.setCancelable(true);
        // Tapping outside closes the dialog only on step 0, so later steps are not closed by a
        // stray touch.
        dialog.setCanceledOnTouchOutside(step == 0);
        dialog.setOnCancelListener(d -> {
        });
        dialog.setOnKeyListener(this::onDialogKey);
        dialog.show();
    }

    /**
     * Chains two async calls: it uploads the file, then submits the returned URL with the remark.
     * Both buttons are disabled while they run. Every failure path clears submitting and restores
     * the buttons if the dialog still exists.
     */
    private void submitProof() {
        if (proofPath == null) {
            showToast(getString(StringIds2.rechargeSelectProof));
            return;
        }
        // Takes the remark into a final local so the anonymous callback uses the value from the
        // moment of the tap.
        String finalRemark = remark;
        String uid = AccountManager.getInstance().getUid();
        String fileName = StringDecoder.decode("").intern() + System.currentTimeMillis() + StringDecoder.decode("").intern();
        // The upload path joins the base URL, fixed segments, the account uid and a name made
        // unique by the current time.
        String uploadPath = ApiConfig.baseUrl + StringDecoder.decode("").intern() + uid + StringDecoder.decode("").intern() + fileName;
        submitting = true;
        if (submitButton != null) {
            submitButton.setEnabled(false);
            submitButton.setText(CommonStringRes.submitting);
        }
        if (backButton != null) {
            backButton.setEnabled(false);
        }
        UploadModel.getInstance().uploadFileByPath(uploadPath, proofPath, new UploadModel.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                WalletRepository.getShared().submitManualRecharge(rechargeId, url, finalRemark,
                        new ResultCallback2<WalletManualRecharge>() {
                    @Override
                    public void onSuccess(WalletManualRecharge data) {
                        // Cleared before the finishing check so that the flag never stays set.
                        submitting = false;
                        if (isFinishing() || isDestroyed()) return;
                        showToast(getString(StringIds2.rechargeSubmitSuccess));
                        // Closes the dialog and reloads; the fresh status then decides whether the
                        // dialog opens again.
                        releaseViews();
                        loadDetail();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Keeps the dialog on the confirm step with its buttons restored, so the
                        // user can submit again.
                        submitting = false;
                        if (isFinishing() || isDestroyed()) return;
                        if (submitButton != null) {
                            submitButton.setEnabled(true);
                            submitButton.setText(StringIds2.rechargeSubmit);
                        }
                        if (backButton != null) {
                            backButton.setEnabled(true);
                        }
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError() {
                // Upload failed before any submit was sent, so only the buttons and the flag are
                // restored.
                submitting = false;
                if (isFinishing() || isDestroyed()) return;
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                    submitButton.setText(StringIds2.rechargeSubmit);
                }
                if (backButton != null) {
                    backButton.setEnabled(true);
                }
                showToast(getString(StringIds2.rechargeUploadFailed));
            }
        });
    }

    private void bindStatusButtons(String status) {
        // The processing group matches four status strings and the failed group three. Processing
        // is checked first, and any other status, null included, gets the completed texts.
        boolean cancelVisible = StringDecoder.decode("").intern().equals(status)
                || StringDecoder.decode("").intern().equals(status)
                || StringDecoder.decode("").intern().equals(status)
                || StringDecoder.decode("").intern().equals(status);
        boolean failedVisible = StringDecoder.decode("").intern().equals(status)
                || StringDecoder.decode("").intern().equals(status)
                || StringDecoder.decode("").intern().equals(status);
        // Three extra views show only for the processing group.
        wkVBinding.thirdLabelView.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        wkVBinding.secondValueView.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        wkVBinding.eighthRowLayout.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        if (cancelVisible) {
            wkVBinding.ninthLabelView.setText(StringIds2.rechargeProcessingTitle);
            wkVBinding.seventhValueView.setText(StringIds2.rechargeProcessingDesc);
        } else if (failedVisible) {
            wkVBinding.ninthLabelView.setText(StringIds2.rechargeFailedTitle);
            wkVBinding.seventhValueView.setText(StringIds2.rechargeFailedDesc);
        } else {
            wkVBinding.ninthLabelView.setText(StringIds2.rechargeCompletedTitle);
            wkVBinding.seventhValueView.setText(StringIds2.rechargeCompletedDesc);
        }
    }

    /**
     * Fills the step 0 panel from the stored manual detail, and returns when none has loaded.
     */
    private void bindManualDetail() {
        if (manualRecharge == null) {
            return;
        }
        orderNoText.setText(manualRecharge.order_no);
        ViewAnimations.setAnimatedNumber(amountText, manualRecharge.amount_yuan == null ? WalletDisplayUtils.formatAmountCents(manualRecharge.amount_cents) : manualRecharge.amount_yuan);
        statusText.setText(WalletDisplayUtils.translateLabel(manualRecharge.status));
        payeeText.setText((manualRecharge.display_name == null ? "" : manualRecharge.display_name) + StringDecoder.decode("").intern() + (manualRecharge.payee_name == null ? "" : manualRecharge.payee_name));
        accountText.setText(manualRecharge.account_mask == null ? "" : manualRecharge.account_mask);
        if (manualRecharge.qr_image != null && !manualRecharge.qr_image.isEmpty()) {
            Glide.with(this).load(ApiConfig.getFullUrl(manualRecharge.qr_image)).into(qrImage);
        }
    }

    private void bindTimeInfo(String createdAt, long paidAt) {
        // The creation row shows only for a non-empty string, and the paid row only for a value
        // above 0.
        if (createdAt != null && !createdAt.isEmpty()) {
            wkVBinding.secondRowLayout.setVisibility(View.VISIBLE);
            wkVBinding.secondLabelView.setText(createdAt);
        } else {
            wkVBinding.secondRowLayout.setVisibility(View.GONE);
        }
        if (paidAt > 0) {
            wkVBinding.firstRowLayout.setVisibility(View.VISIBLE);
            wkVBinding.firstValueView.setText(WalletDisplayUtils.formatTimestamp(paidAt));
        } else {
            wkVBinding.firstRowLayout.setVisibility(View.GONE);
        }
    }

    private void cancelRecharge() {
        // Picks the request by kind, as loadDetail does. On success it shows a toast and reloads,
        // so status and cancellable are refreshed. On failure it only shows the server message.
        if (StringDecoder.decode("").intern().equals(rechargeKind)) {
            WalletRepository.getShared().getRedPacketDetail(rechargeId, new ResultCallback2<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    showToast(getString(StringIds2.rechargeCancelSuccess));
                    loadDetail();
                }

                @Override
                public void onFail(int code, String msg) {
                    showToast(msg);
                }
            });
            return;
        }
        WalletRepository.getShared().getManualRechargeDetail(rechargeId, new ResultCallback2<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                showToast(getString(StringIds2.rechargeCancelSuccess));
                loadDetail();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
