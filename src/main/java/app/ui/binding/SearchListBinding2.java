/*
 * Binds the search list layout to its RecyclerView, SmartRefreshLayout and search input. The
 * inflate methods inflate StringIds.searchList, optionally add the root to a parent and pass it to
 * bind. bind looks the three children up in that order and throws with the first id that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 搜索列表视图绑定类
 */
public final class SearchListBinding2 implements ViewBinding {
    // 根布局
    private final LinearLayout root;
    public final RecyclerView list;
    // 刷新布局
    public final SmartRefreshLayout refreshLayout;
    public final AppCompatEditText searchInput;

    private SearchListBinding2(LinearLayout root, RecyclerView list, SmartRefreshLayout refreshLayout, AppCompatEditText searchInput) {
        // 构造方法，初始化所有视图引用
        this.root = root;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.searchInput = searchInput;
    }

    public static SearchListBinding2 bind(View view) {
        // 依次查找所需的子视图
        int viewIdx = ViewIds.list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, viewIdx);
        if (list != null) {
            viewIdx = ViewIds.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, viewIdx);
            if (refreshLayout != null) {
                viewIdx = ViewIds.searchInput;
                AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(view, viewIdx);
                if (searchInput != null) {
                    // 创建并返回绑定对象
                    return new SearchListBinding2((LinearLayout) view, list, refreshLayout, searchInput);
                }
            }
        }
        // 缺少所需子视图时，抛出异常
        String missingId = view.getResources().getResourceName(viewIdx);
        // This is thrown only on the fall-through path, and the message ends with the resource
        // name of the id left in viewIdx.
        throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
    }

    public static SearchListBinding2 inflate(LayoutInflater inflater) {
        // 使用指定的inflater，解析布局文件
        return inflateWithParent(inflater, null, false);
    }

    public static SearchListBinding2 inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // 使用指定的inflater解析布局文件，attachToParent为true时附加到父视图
        View view = inflater.inflate(StringIds.searchList, parent, false);
        if (attachToParent) {
            // parent must be non-null here. Passing it to inflate above with false only supplies
            // layout params, and this call performs the attach.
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
