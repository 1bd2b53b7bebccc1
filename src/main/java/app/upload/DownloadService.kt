/*
 * Hands a download request to the shared Downloader and sends its progress, success and error
 * events to the given listener, or to ListenerRegistry under the URL key when no listener is
 * given.
 */
package app.upload

import kotlin.LazyThreadSafetyMode

class DownloadService private constructor(){

    companion object {
        val instance: DownloadService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadService()
        }
    }

    fun download(
        url: String,
        path: String,
        listener: ListenerRegistry.DownloadListener?
    ) {

        // The elvis fallback runs only when listener is null, because the listener calls return
        // Unit; success reports the file's absolute path.
        Downloader.instance.download(url, path, onProgress = { key, progress ->
            listener?.onProgress(key, progress) ?: ListenerRegistry.instance.notifyProgress(
                key,
                progress
            )
        }, onSuccess = { key, file ->
            listener?.onSuccess(key, file.absolutePath) ?: ListenerRegistry.instance.notifySuccess(
                key, file.absolutePath
            )
        }, onError = { key, error ->
            listener?.onError(key, error) ?: ListenerRegistry.instance.notifyError(key, error)
        })

    }


}
