/*
 * Declares the Retrofit endpoints that AppRepository uses. The auth code is requested with a query
 * parameter and the app info with a path segment, and each result comes back as an RxJava
 * Observable.
 */
package appinfo

import com.chat.base.entity.AppInfo
import com.chat.base.entity.AuthInfo

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApi {

    /**
     * 获取APP认证信息
     */
    @GET("openapi/authcode")
    fun getAuthCode(
        @Query("app_id") appId: String
    ): Observable<AuthInfo>

    /**
     * 获取APP信息
     */
    @GET("apps/{app_id}")
    fun getAppInfo(
        @Path("app_id") appId: String
    ): Observable<AppInfo>

}
