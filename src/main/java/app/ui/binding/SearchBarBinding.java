/*
 * Binds the search bar layout to its container and edit text. The inflate methods inflate
 * StringIds.searchBar, optionally attach the root through addView and pass it to bind, which
 * requires both children and a LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 搜索栏视图绑定类
 */
public final class SearchBarBinding implements ViewBinding {
    // 根布局
    private final LinearLayout root;
    public final LinearLayout container;
    public final AppCompatEditText editText;

    private SearchBarBinding(LinearLayout root, LinearLayout container, AppCompatEditText editText) {
        // 构造方法，初始化所有视图引用
        this.root = root;
        this.container = container;
        this.editText = editText;
    }

    public static SearchBarBinding bind(View view) {
        // 依次查找所需的子视图
        int viewIdx = ViewIds.container;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
        if (container != null) {
            viewIdx = ViewIds.editText;
            AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(view, viewIdx);
            if (editText != null) {
                // 创建并返回绑定对象
                return new SearchBarBinding((LinearLayout) view, container, editText);
            }
        }
        // 缺少所需子视图时，抛出异常
        String missingId = view.getResources().getResourceName(viewIdx);
        // viewIdx holds the id of the lookup that returned null, and its resource name ends the
        // exception message.
        throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
    }

    public static SearchBarBinding inflate(LayoutInflater inflater) {
        // 使用指定的inflater，解析布局文件
        return inflateWithParent(inflater, null, false);
    }

    public static SearchBarBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // 使用指定的inflater解析布局文件，attachToParent为true时附加到父视图
        View view = inflater.inflate(StringIds.searchBar, parent, false);
        if (attachToParent) {
            // Attaching happens here rather than in inflate, so parent must be non-null when
            // attachToParent is true.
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
