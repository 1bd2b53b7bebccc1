/*
 * Binds a message to its view binding, both kept private.
 */
package app.chat.ui

import com.xinbida.wukongim.entity.WKMsg

class MessageBinding(
    private val message: WKMsg,
    private val messageBinding: MessageViewBinding
)
