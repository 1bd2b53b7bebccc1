/*
 * Keeps an in-memory list filled lazily from ChannelListDb and refreshes it from the server.
 * fetchList sends the database's largest stored version to the sync API, saves any non-empty
 * reply, empties the cache, reloads it through getList and then posts an EventBus event so
 * listeners can react.
 */
package channel

import app.store.ChannelListDb
import apkmanager.stringen.v1.StringDecoder
import app.util.CollectionUtils
import com.chat.base.base.WKBaseModel
import com.chat.base.config.AppSession
import com.chat.uikit.enity.ProhibitWord
import jsonconverter.ResultCallback2
import bus.EventBus

class ChannelListModel private constructor() : WKBaseModel() {

    private var cache = ArrayList<Any>()

    /**
     * 获取列表，缓存为空时从本地读取
     */
    fun getList(): List<Any> {
        // An empty cache triggers a database read on every call, so an empty table is queried
        // again each time.
        if (cache.isEmpty()) {
            cache = ChannelListDb.instance.queryAll()
        }
        return cache
    }

    /**
     * 从服务器同步列表
     */
    fun fetchList() {

        if(!AppSession.isLoggedIn()){
            return
        }
        val maxVersion = ChannelListDb.instance.getMaxVersion()
        request(createService(MessageSyncApi::class.java).syncProhibitWords(maxVersion),
            object : ResultCallback2<List<ProhibitWord>> {
                override fun onSuccess(list: List<ProhibitWord>) {
                    if (CollectionUtils.isNotEmpty(list)) {
                        ChannelListDb.instance.save(list)
                        // Clearing first makes the getList call below reread the database rather
                        // than return the old list.
                        cache.clear()
                        getList()
                        EventBus.getInstance().post(StringDecoder._se_v1("").intern(), 1)
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                }

            })
    }

    private object SingletonHolder {
        val instance = ChannelListModel()
    }

    companion object {
        val instance: ChannelListModel = SingletonHolder.instance
    }

}
