package app.search;

import com.chat.base.base.WKBaseView;
import com.chat.uikit.search.SearchUserEntity;

/**
 * 搜索视图接口
 */
public interface SearchView extends WKBaseView {

    /**
     * 搜索结果
     *
     * @param result 搜索结果实体
     */
    void onSearchResult(SearchUserEntity result);
}
