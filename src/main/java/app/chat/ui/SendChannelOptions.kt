/*
 * Pairs a channel with a set of send options, both private.
 */
package app.chat.ui

import com.xinbida.wukongim.entity.WKChannel
import com.xinbida.wukongim.entity.WKSendOptions

class SendChannelOptions(
    private val channel: WKChannel,
    private val options: WKSendOptions
)
