/*
 * Binds the password dialog layout to typed references for its submit button, password input and
 * hint text. inflateWithParent inflates StringIds.passwordDialog, optionally adds it to a parent
 * and passes the root to bind, which checks the three children in order and throws on the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.chat.uikit.wallet.TxPwdInputView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 密码对话框视图绑定类
 */
public final class PasswordDialogBinding implements ViewBinding {
    // 根布局
    private final LinearLayout root;
    public final Button submitButton;
    // 密码输入视图
    public final TxPwdInputView passwordInput;
    public final TextView hintText;

    private PasswordDialogBinding(LinearLayout root, Button submitButton, TxPwdInputView passwordInput, TextView hintText) {
        // 构造方法，初始化所有视图引用
        this.root = root;
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.hintText = hintText;
    }

    public static PasswordDialogBinding bind(View view) {
        // 依次查找所需的子视图
        int viewIdx = ViewIds.submitButton;
        Button submitButton = (Button) ViewBindings.findChildViewById(view, viewIdx);
        if (submitButton != null) {
            viewIdx = ViewIds.passwordInput;
            TxPwdInputView passwordInput = (TxPwdInputView) ViewBindings.findChildViewById(view, viewIdx);
            if (passwordInput != null) {
                viewIdx = ViewIds.hintText;
                TextView hintText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                if (hintText != null) {
                    // 创建并返回绑定对象
                    return new PasswordDialogBinding((LinearLayout) view, submitButton, passwordInput, hintText);
                }
            }
        }
        // 缺少所需子视图时，抛出异常
        String missingId = view.getResources().getResourceName(viewIdx);
        // The message is the interned H264ec052._se_v1 result followed by the missing resource
        // name.
        throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
    }

    public static PasswordDialogBinding inflate(LayoutInflater inflater) {
        // 使用指定的inflater，解析布局文件
        return inflateWithParent(inflater, null, false);
    }

    public static PasswordDialogBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // 使用指定的inflater解析布局文件，attachToParent为true时附加到父视图
        View view = inflater.inflate(StringIds.passwordDialog, parent, false);
        if (attachToParent) {
            // This call needs a non-null parent; inflate passes null together with false, so it
            // does not reach here.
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
