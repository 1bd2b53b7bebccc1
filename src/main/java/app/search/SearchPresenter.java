/*
 * Sends a search keyword to the SearchModel singleton. On code 200 the result goes to the view;
 * otherwise a warning toast shows the failure message.
 */
package app.search;

import app.util.ToastUtils;

import com.chat.base.base.WKBasePresenter;
import com.chat.uikit.search.SearchUserEntity;

import java.lang.ref.WeakReference;

/**
 * 搜索逻辑层
 */
public class SearchPresenter implements WKBasePresenter {

    /**
     * Held weakly so a pending search does not keep the view alive; once the view is gone,
     * successful results are dropped, while failures still show a toast.
     */
    private final WeakReference<SearchView> viewRef;

    public SearchPresenter(SearchView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void showLoading() {
    }

    /**
     * 根据关键词搜索用户
     *
     * @param keyword 关键词
     */
    public void search(String keyword) {
        SearchModel.getInstance().search(keyword, this::handleResult);
    }

    private void handleResult(int code, String msg, SearchUserEntity result) {
        if (code == 200) {
            if (viewRef.get() != null) {
                viewRef.get().onSearchResult(result);
            }
        } else {
            ToastUtils.getInstance().showWarningToast(msg);
        }
    }
}
