/*
 * Groups a frame container, a channel, an avatar view and an enabled flag as private properties.
 */
package app.chat.ui

import android.widget.FrameLayout
import com.chat.base.ui.components.AvatarView
import com.xinbida.wukongim.entity.WKChannel

class ChannelAvatarHolder(
    private val container: FrameLayout,
    private val channel: WKChannel,
    private val avatarView: AvatarView,
    private val enabled: Boolean
)
