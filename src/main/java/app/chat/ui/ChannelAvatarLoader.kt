/*
 * Pairs a context and an avatar view with a channel that may be null.
 */
package app.chat.ui

import android.content.Context
import com.chat.base.ui.components.AvatarView
import com.xinbida.wukongim.entity.WKChannel

class ChannelAvatarLoader(
    private val context: Context,
    private val avatarView: AvatarView,
    private val channel: WKChannel?
)
