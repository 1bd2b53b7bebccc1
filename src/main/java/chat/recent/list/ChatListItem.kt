/*
 * Immutable row model for the chat list adapter: an item type that picks the layout, an optional
 * channel, an optional message and a text, which the adapter reads according to the type.
 */
package chat.recent.list

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chat.base.entity.GlobalChannel
import com.chat.base.entity.GlobalMessage

class ChatListItem(override val itemType: Int,private val channel: GlobalChannel?,private val message: GlobalMessage?,private val text: String) : MultiItemEntity {
     fun getChannel(): GlobalChannel? {
        return channel
    }

    fun getMessage(): GlobalMessage? {
        return message
    }

    fun getText(): String {
        return text
    }

    /**
     * Returns the same value as itemType.
     */
    fun getKind(): Int {
        return itemType
    }

    companion object
}
