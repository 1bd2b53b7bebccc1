package app.store

import android.content.ContentValues
import com.chat.uikit.enity.ProhibitWord
import core.AppContext

/** Keeps on the device the list that ChannelListModel syncs from the server (the prohibit words), each with its version. */
class ChannelListDb private constructor() {

    fun queryAll(): ArrayList<Any> {
        val list = ArrayList<Any>()
        db().rawQuery("SELECT id, content, version FROM prohibit_word ORDER BY id").use { cursor ->
            while (cursor.moveToNext()) {
                val word = ProhibitWord()
                word.id = cursor.getLong(0)
                word.content = cursor.getString(1)
                word.version = cursor.getLong(2)
                list.add(word)
            }
        }
        return list
    }

    /** The highest version kept, 0 when nothing is: the next sync asks for what came after it. */
    fun getMaxVersion(): Long {
        db().rawQuery("SELECT IFNULL(MAX(version), 0) FROM prohibit_word").use { cursor ->
            return if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        }
    }

    fun save(list: List<Any>) {
        for (item in list) {
            val word = item as ProhibitWord
            val values = ContentValues()
            values.put("id", word.id)
            values.put("content", word.content)
            values.put("version", word.version)
            db().getDatabase().replace("prohibit_word", null, values)
        }
    }

    private fun db() = AppContext.getInstance().getDatabaseManager()

    companion object {
        val instance = ChannelListDb()
    }
}
