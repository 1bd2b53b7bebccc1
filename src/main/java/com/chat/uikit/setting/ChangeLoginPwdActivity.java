/*
 * Runs a three-step bottom-dialog flow for the login password: old password, new password, then
 * confirmation, submitted through ChannelInfoLoader.updateLoginPassword. The step field and three
 * saved strings are shared state. showStep rebuilds the whole dialog for a step, and
 * saveCurrentInput stores the text before going back so earlier entries reappear. Steps go forward
 * through onNextStep and back through the back button or back key. A failed submit clears the old
 * password and restarts at step 1.
 */
package com.chat.uikit.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.res.ids2.LayoutIds;

import app.res.ids2.StringIds2;

import app.res.ids2.ViewIds;

import app.ui.binding.WrapperBinding;

import app.user.ChannelInfoLoader;

import com.chat.base.base.WKBaseActivity;
import com.google.android.material.button.MaterialButton;

import common.AnimationRes;
import core.CommonStringRes;

/**
 * 修改登录密码三步凭证流程：确认旧密码 -> 输入新密码 -> 再次输入新密码后提交服务端。
 */
public class ChangeLoginPwdActivity extends WKBaseActivity<WrapperBinding> {
    private TextView titleView;
    private Dialog dialog;
    /**
     * Always 1, 2 or 3. Forward moves only through onNextStep, and back is offered only when step
     * is above 1.
     */
    private int step = 1;
    /**
     * True while the update request is in flight. onNextStep ignores input until the callback
     * clears it.
     */
    private boolean submitting;
    /**
     * One saved text per step, keyed by step number, so going back and forward keeps what was
     * typed.
     */
    private String firstPassword = "";
    private String secondPassword = "";
    private String thirdPassword = "";
    /**
     * These point into the current dialog only. dismissDialog nulls them, so code must check for
     * null after a dismiss.
     */
    private AppCompatEditText inputField;
    private MaterialButton backButton;
    private MaterialButton nextButton;

    /**
     * 设置页面标题并展示第一步弹窗
     */
    @Override
    protected void initData() {
        super.initData();
        // titleView must already be set by setTitle; otherwise this line throws.
        titleView.setText(StringIds2.change_pwd_title);
        showStep(1);
    }

    /**
     * 关闭弹窗并释放弹窗相关引用
     */
    @Override
    protected void onDestroy() {
        // Dismissing here avoids leaving a dialog attached to a destroyed activity.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * 保存标题视图
     * @param tvTitle 标题视图
     */
    @Override
    protected void setTitle(TextView tvTitle) {
        titleView = tvTitle;
    }

    /**
     * 获取 ViewBinding
     * @return ViewBinding 实例
     */
    @Override
    protected WrapperBinding getViewBinding() {
        return WrapperBinding.inflate(getLayoutInflater());
    }

    /**
     * 关闭密码弹窗并释放输入框和按钮引用
     */
    private void dismissDialog() {
        // The null check makes repeated calls harmless; showStep calls this each time, even before
        // any dialog exists.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        inputField = null;
        backButton = null;
        nextButton = null;
    }

    /**
     * 展示对应步骤的密码输入弹窗
     * @param targetStep 目标步骤
     */
    private void showStep(int targetStep) {
        // step is set before the new views exist because every listener reads it to decide what to
        // save and where to go.
        step = targetStep;
        dismissDialog();

        View view = getLayoutInflater().inflate(LayoutIds.wk_modal_input, null);
        TextView stepTitle = view.findViewById(ViewIds.step_title);
        TextView message = view.findViewById(ViewIds.step_message);
        inputField = view.findViewById(ViewIds.input);
        backButton = view.findViewById(ViewIds.back_button);
        nextButton = view.findViewById(ViewIds.next_button);

        // The step number is formatted into the title, for example "2" on the new-password step.
        stepTitle.setText(getString(StringIds2.change_pwd_step_format, targetStep));

        // Step 1 hides back. Step 3 uses the confirm label and the DONE key action, and the other
        // steps use next.
        if (targetStep == 1) {
            message.setText(StringIds2.change_pwd_step_old_desc);
            inputField.setHint(StringIds2.change_pwd_old_hint);
            // Restores any text saved earlier for this step.
            setInputText(firstPassword);
            backButton.setVisibility(View.GONE);
            nextButton.setText(StringIds2.change_pwd_next);
            inputField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else if (targetStep == 2) {
            message.setText(StringIds2.change_pwd_step_new_desc);
            inputField.setHint(StringIds2.change_pwd_new_hint);
            setInputText(secondPassword);
            backButton.setVisibility(View.VISIBLE);
            nextButton.setText(StringIds2.change_pwd_next);
            inputField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            message.setText(StringIds2.change_pwd_step_confirm_desc);
            inputField.setHint(StringIds2.change_pwd_confirm_hint);
            setInputText(thirdPassword);
            backButton.setVisibility(View.VISIBLE);
            nextButton.setText(CommonStringRes.confirm);
            inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        inputField.setOnEditorActionListener(this::onEditorAction);
        backButton.setOnClickListener(this::onBackClick);
        nextButton.setOnClickListener(this::onNextClick);

        dialog = new Dialog(this);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(AnimationRes.bottom_dialog_anim);
            // Opens the keyboard and resizes the window so the bottom dialog stays above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        dialog.setCancelable(true);
        // Only step 1 closes on an outside touch, and only a cancel on step 1 finishes the
        // activity.
        dialog.setCanceledOnTouchOutside(targetStep == 1);
        dialog.setOnCancelListener(this::onDialogCancel);
        // 返回键回到上一步
        dialog.setOnKeyListener(this::onDialogKey);
        dialog.show();
        // Focus goes to the field so the keyboard requested above types into it.
        inputField.requestFocus();
    }

    /**
     * 键盘下一步键或完成键触发下一步
     * @param v 当前视图
     * @param actionId 键盘action类型
     * @param event 键盘事件
     * @return 是否已处理该动作
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Both the next and done keys advance. Returning true stops the keyboard's default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            onNextStep();
            return true;
        }
        return false;
    }

    /**
     * 点击下一步时校验并进入下一阶段
     * @param view 当前点击的视图
     */
    private void onNextClick(View view) {
        onNextStep();
    }

    /**
     * 返回上一阶段密码重新输入
     * @param view 当前点击的视图
     */
    private void onBackClick(View view) {
        // Saved before rebuilding, so the text typed on this step comes back on return. The back
        // button is hidden on step 1, so step never drops to 0.
        saveCurrentInput();
        showStep(step - 1);
    }

    /**
     * 处理返回键并按流程返回上一阶段
     * @param dialog 弹窗
     * @param keyCode 按键码
     * @param event 按键事件
     * @return 是否已处理返回键
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the key release, because down and up both reach this listener. On step 1 it
        // returns false, so the dialog cancels normally and onDialogCancel finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && step > 1) {
            saveCurrentInput();
            showStep(step - 1);
            return true;
        }
        return false;
    }

    /**
     * 第一步取消时关闭页面
     * @param dialog 弹窗
     */
    private void onDialogCancel(DialogInterface dialog) {
        if (step == 1) {
            finish();
        }
    }

    /**
     * 校验当前步输入并进入下一步或提交密码
     */
    private void onNextStep() {
        // Blocks input during submit and after the field reference is cleared. Unlike the app lock
        // screen, the value is not trimmed.
        if (submitting || inputField == null || inputField.getText() == null) {
            return;
        }

        String value = inputField.getText().toString();
        if (step == 1) {
            // The old password only needs to be non-empty; the server checks whether it is
            // correct.
            if (TextUtils.isEmpty(value)) {
                showToast(StringIds2.change_pwd_old_empty);
                return;
            }
            firstPassword = value;
            showStep(2);
        } else if (step == 2) {
            // Length must be 6 to 16 inclusive. For example, 5 characters are rejected and 16 are
            // accepted.
            if (value.length() < 6 || value.length() > 16) {
                showToast(StringIds2.change_pwd_length_error);
                return;
            }
            // Rejects a new password equal to the old one before calling the server.
            if (value.equals(firstPassword)) {
                showToast(StringIds2.change_pwd_same_as_old);
                return;
            }
            secondPassword = value;
            showStep(3);
        } else {
            // Compared exactly, with no trimming. On a match the confirmation is stored and the
            // request is sent.
            if (!value.equals(secondPassword)) {
                showToast(StringIds2.change_pwd_mismatch);
                return;
            }
            thirdPassword = value;
            submitPassword();
        }
    }

    /**
     * 三步全部通过后调用登录密码更新接口
     */
    private void submitPassword() {
        // The flag and the disabled buttons together stop a second submit or a back step while
        // waiting.
        submitting = true;
        if (backButton != null) {
            backButton.setEnabled(false);
        }
        if (nextButton != null) {
            nextButton.setEnabled(false);
            nextButton.setText(CommonStringRes.loading);
        }
        // Sends the step-1 text as the old password and the step-2 text as the new one. The
        // confirmation is used only locally.
        ChannelInfoLoader.getInstance().updateLoginPassword(firstPassword, secondPassword, (code, msg) -> {
            submitting = false;
            // The flag is reset first. UI updates are skipped once the activity is finishing or
            // destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (code == 200) {
                showToast(StringIds2.change_pwd_success);
                finish();
            } else {
                // Only the old password is cleared. Steps 2 and 3 keep their saved text when the
                // user re-enters the old password.
                firstPassword = "";
                showToast(msg);
                showStep(1);
            }
        });
    }

    /**
     * 保存当前输入框内容，返回上一步时恢复用户已输入内容
     */
    private void saveCurrentInput() {
        // Writes into the slot for the current step. With no live field there is nothing to save.
        if (inputField == null || inputField.getText() == null) {
            return;
        }
        String value = inputField.getText().toString();
        if (step == 1) {
            firstPassword = value;
        } else if (step == 2) {
            secondPassword = value;
        } else {
            thirdPassword = value;
        }
    }

    /**
     * 将已保存的密码写回输入框并把光标移动到末尾
     * @param value 需要展示到输入框的内容
     */
    private void setInputText(String value) {
        // The cursor moves to the end. For example, "abc" leaves the cursor at position 3.
        inputField.setText(value);
        if (inputField.getText() != null) {
            inputField.setSelection(inputField.getText().length());
        }
    }
}
