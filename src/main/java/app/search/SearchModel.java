/*
 * Singleton that searches users by keyword through a Retrofit service created by the base model.
 * It turns the asynchronous outcome into a single callback carrying a code, a message and an
 * entity. Success is reported as code 200 with an empty message; failure passes on the server code
 * and message with a null entity.
 */
package app.search;

import com.chat.base.base.WKBaseModel;
import com.chat.uikit.search.SearchUserEntity;

import jsonconverter.ResultCallback2;

/**
 * 搜索业务层
 */
public class SearchModel extends WKBaseModel {

    public interface SearchCallback {
        void onResult(int code, String msg, SearchUserEntity result);
    }

    private SearchModel() {}

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and
     * class initialization makes that creation thread-safe.
     */
    private static abstract class SingletonHolder {
        private static final SearchModel INSTANCE = new SearchModel();

        static SearchModel getInstance() {
            return INSTANCE;
        }
    }

    public static SearchModel getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 根据关键词搜索用户
     *
     * @param keyword  关键词
     * @param callback 回调
     */
    public void search(String keyword, SearchCallback callback) {
        // A new service proxy is created for each search call.
        SearchService service = createService(SearchService.class);
        request(service.searchUsers(keyword), new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                SearchUserEntity entity = (SearchUserEntity) result;
                callback.onResult(200, "", entity);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onResult(code, msg, null);
            }
        });
    }
}
