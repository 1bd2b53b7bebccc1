/*
 * Bundles a frame layout, a message sender type, a chat adapter and a nullable item list as
 * private properties.
 */
package app.chat.ui

import android.widget.FrameLayout
import com.chat.base.msg.ChatAdapter
import com.chat.base.msgitem.WKChatIteMsgFromType

class ChatMessageBinding(
    private val layout: FrameLayout,
    private val fromType: WKChatIteMsgFromType,
    private val adapter: ChatAdapter,
    private val items: List<*>?
)
