/*
 * Wraps two AuthApi calls behind one shared repository and turns each RxJava response into a flat
 * callback of code, message and optional entity. Each method builds the Retrofit service with
 * createService and passes the Observable to the inherited request helper. On success, the
 * callback gets code 200 and an empty message. On failure, it gets the reported code and message.
 * Callers reach the instance through getInstance.
 */
package appinfo

import com.chat.base.base.WKBaseModel
import com.chat.base.entity.AppInfo
import com.chat.base.entity.AuthInfo

import jsonconverter.ResultCallback2

/**
 * App Repository
 * 使用单例模式
 */
class AppRepository private constructor() : WKBaseModel() {

    companion object {
        /**
         * 单例实例
         */
        private val sharedInstance: AppRepository = Holder.instance

        /**
         * 获取单例实例（Java 兼容）
         */
        @JvmStatic
        fun getInstance(): AppRepository = sharedInstance
    }

    /**
     * 单例持有者
     */
    private object Holder {
        /**
         * Built once, when Holder is first loaded. The private constructor stops other code from
         * making more instances.
         */
        val instance: AppRepository = AppRepository()
    }    /**
     * 获取APP信息
     * @param appId APP ID
     * @param callback 回调
     */
    fun getAppInfo(appId: String, callback: AppInfoCallback) {
        request(
            createService(AuthApi::class.java).getAppInfo(appId),
            object : ResultCallback2<AppInfo> {
                override fun onSuccess(result: AppInfo) {
                    callback.onAppInfo(200, "", result)
                }

                // The entity is null on this path, so callers must check the code before they use
                // it.
                override fun onFail(code: Int, msg: String?) {
                    callback.onAppInfo(code, msg, null)
                }
            }
        )
    }

    /**
     * 获取APP认证信息
     * @param appId APP ID
     * @param callback 回调
     */
    fun getAuthInfo(appId: String, callback: AuthInfoCallback) {
        request(
            createService(AuthApi::class.java).getAuthCode(appId),
            object : ResultCallback2<AuthInfo> {
                override fun onSuccess(result: AuthInfo) {
                    callback.onAuthInfo(200, "", result)
                }

                override fun onFail(code: Int, msg: String?) {
                    callback.onAuthInfo(code, msg, null)
                }
            }
        )
    }

    /**
     * APP信息回调接口
     */
    fun interface AppInfoCallback {
        fun onAppInfo(code: Int, msg: String?, appInfo: AppInfo?)
    }

    /**
     * 认证信息回调接口
     */
    fun interface AuthInfoCallback {
        fun onAuthInfo(code: Int, msg: String?, authInfo: AuthInfo?)
    }
}
