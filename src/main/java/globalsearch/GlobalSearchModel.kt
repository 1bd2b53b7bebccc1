/*
 * Posts a GlobalSearchReq to the server's global search endpoint. It turns the two-method
 * ResultCallback2 into a single callback that takes a status, a message and a result.
 */
package globalsearch

import com.chat.base.base.WKBaseModel
import com.chat.base.entity.GlobalSearch
import com.chat.base.entity.GlobalSearchReq
import io.reactivex.rxjava3.core.Observable
import jsonconverter.ResultCallback2
import retrofit2.http.Body
import retrofit2.http.POST

/** Searches the messages on the server. */
object GlobalSearchModel : WKBaseModel() {

    interface SearchApi {
        @POST("search/global")
        fun search(@Body req: GlobalSearchReq): Observable<GlobalSearch>
    }

    fun search(req: GlobalSearchReq, callback: (Int, String?, GlobalSearch?) -> Unit) {
        request(createService(SearchApi::class.java).search(req), object : ResultCallback2<GlobalSearch> {
            // Success is reported as status 200 with an empty message. Failure passes the server's
            // code and message with a null result.
            override fun onSuccess(result: GlobalSearch) {
                callback(200, "", result)
            }

            override fun onFail(code: Int, msg: String?) {
                callback(code, msg, null)
            }
        })
    }
}
