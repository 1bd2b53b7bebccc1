/*
 * Keeps DownloadListener objects by an arbitrary key and sends progress, success and error events
 * to the one registered for a key. The map is created on the first register call, so notifications
 * and unregister before that do nothing.
 */
package app.upload

import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

class ListenerRegistry private constructor() {

    companion object {
        val instance: ListenerRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ListenerRegistry()
        }
    }

    interface DownloadListener {
        fun onProgress(key: Any?, progress: Int)
        fun onSuccess(key: Any, path: String)
        fun onError(key: Any, message: String)

    }
    private var listeners: ConcurrentHashMap<Any,DownloadListener>?=null

    fun notifyError(key: Any,message: String){
        listeners?.run {
            this[key]?.onError(key,message)
        }
    }

    fun notifySuccess(key: Any,path: String){
        listeners?.run {
            this[key]?.onSuccess(key,path)
        }
    }

    fun register(key: Any,listener: DownloadListener){
        if (listeners==null) listeners  =  ConcurrentHashMap()
        listeners!![key] = listener
    }

    fun notifyProgress(key: Any?,progress: Int){
        listeners?.run {
            // Progress is delivered only when the key is present, and the other events likewise do
            // nothing for unknown keys.
            if (containsKey(key)){
                this[key]!!.onProgress(key,progress)
            }
        }
    }

    fun unregister(key:Any){
        listeners?.remove(key)
    }
}
