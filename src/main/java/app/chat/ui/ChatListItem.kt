/*
 * A list entry with an index, some text and a listener that acts on a message through a chat view
 * callback.
 */
package app.chat.ui

import chatcallback.ChatViewCallback
import com.xinbida.wukongim.entity.WKMsg

class ChatListItem(
    val index: Int,
    val text: String,
    val listener: MessageActionListener
) {
    val hint = ""

    val description = ""

    interface MessageActionListener {
        fun onAction(msg: WKMsg, cb: ChatViewCallback)
    }
}
