/*
 * Builds and posts app notifications through the companion of app.util.NotificationHelper. Each
 * show method chooses a channel spec and an intent for the screen to open on tap, builds a
 * NotificationCompat builder from them with the title and text, sets the small icon through
 * buildNotification, and posts it under the caller's id. The channel specs are created when this
 * object initializes and read the app context from AppContext, so that context must be ready
 * before first use. The two id functions turn a string key into a non-negative notification id.
 */
package app.contacts

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import apkmanager.stringen.v1.StringDecoder
import app.res.ids2.DrawableIds
import app.res.ids2.RawResIds
import app.res.ids2.StringIds2
import app.util.NotificationHelper.NotificationChannelSpec
import com.chat.uikit.TabActivity
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.contacts.NewFriendsActivity
import core.AppContext

object NotificationHelper {

    /**
     * High importance with the notify sound, whose URI joins decoded pieces with the package name
     * and the raw sound resource id.
     */
    private val defaultChannel: NotificationChannelSpec = NotificationChannelSpec(
        id = StringDecoder.decode("").intern(),
        name = AppContext.getInstance().getContext()
            .getString(StringIds2.messageChannelName),
        importance = NotificationManager.IMPORTANCE_HIGH,
        priority = NotificationCompat.PRIORITY_DEFAULT,
        soundUri = Uri.parse(
            StringDecoder.decode("").intern() + AppContext.getInstance()
                .getContext().packageName + StringDecoder.decode("").intern() + RawResIds.notifySound
        )
    )

    /**
     * Every notification posted here passes through this, so the small icon is set right before
     * build.
     */
    private fun buildNotification(builder: NotificationCompat.Builder): Notification {

        builder.setSmallIcon(DrawableIds.notificationIcon)
        return builder.build()
    }

    /**
     * Same as the default channel plus a vibration pattern of 0 ms delay followed by 250 ms of
     * vibration.
     */
    private val vibrateChannel: NotificationChannelSpec = NotificationChannelSpec(
        id = StringDecoder.decode("").intern(),
        name = AppContext.getInstance().getContext()
            .getString(StringIds2.messageChannelName),
        importance = NotificationManager.IMPORTANCE_HIGH,
        priority = NotificationCompat.PRIORITY_DEFAULT,
        vibrationPattern = longArrayOf(0, 250),
        soundUri = Uri.parse(
            StringDecoder.decode("").intern() + AppContext.getInstance()
                .getContext().packageName + StringDecoder.decode("").intern() + RawResIds.notifySound
        )
    )

    /**
     * Low importance, with no sound or vibration given.
     */
    private val silentChannel: NotificationChannelSpec = NotificationChannelSpec(
        id = StringDecoder.decode("").intern(),
        name = AppContext.getInstance().getContext()
            .getString(StringIds2.messageChannelName),
        importance = NotificationManager.IMPORTANCE_LOW
    )

    /**
     * Uses its own channel name, high priority, the alert sound and an empty vibration pattern.
     */
    private val alertChannel: NotificationChannelSpec = NotificationChannelSpec(
        id = StringDecoder.decode("").intern(),
        name = AppContext.getInstance().getContext()
            .getString(StringIds2.alertChannelName),
        importance = NotificationManager.IMPORTANCE_HIGH,
        priority = NotificationCompat.PRIORITY_HIGH,
        vibrationPattern = longArrayOf(),
        soundUri = Uri.parse(
            StringDecoder.decode("").intern() + AppContext.getInstance()
                .getContext().packageName + StringDecoder.decode("").intern() + RawResIds.alertSound
        )
    )

    /**
     * New messages use the alert channel and open TabActivity on tap, with no extra intent flags
     * and no big-text style.
     */
    fun showNewMessage(context: Context, notificationId: Int, title: String?, text: String?) {
        val contentIntent: Intent =
            Intent(context, TabActivity::class.java)

        val factory = app.util.NotificationHelper.Companion
        factory.showNotification(
            context,
            notificationId,
            buildNotification(factory.buildNotification(context, alertChannel, title, text, contentIntent))
        )
    }

    fun showNewFriendNotification(context: Context, notificationId: Int, title: String?, text: String?) {
        val intent = Intent(context, NewFriendsActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing NewFriendsActivity to the front instead of
        // stacking another, and NEW_TASK allows starting it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        val factory = app.util.NotificationHelper.Companion
        val builder = factory.buildNotification(context, defaultChannel,title, text, intent)
        // Big-text style lets long text expand past one line.
        builder.setStyle(
            NotificationCompat.BigTextStyle().bigText(text)
        )
        factory.showNotification(context, notificationId, buildNotification(builder))
    }

    fun showChatNotification(context: Context, notificationId: Int, title: String?, text: String?, chatId: String?, chatType: Byte) {
        // A null or empty chat id opens TabActivity; otherwise ChatActivity receives the chat id
        // and type as extras.
        val contentIntent = if (chatId.isNullOrEmpty()) {
            Intent(context, TabActivity::class.java)
        } else {
            Intent(context, ChatActivity::class.java).apply {
                putExtra(StringDecoder.decode("").intern(), chatId)
                putExtra(StringDecoder.decode("").intern(), chatType)
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        }

        val factory = app.util.NotificationHelper.Companion
        val builder = factory.buildNotification(context, defaultChannel, title, text, contentIntent)
        builder.setStyle(
            NotificationCompat.BigTextStyle().bigText(text)
        )
        factory.showNotification(context, notificationId, buildNotification(builder))
    }

    // Non-negative id derived from the key; an empty key or a zero hash gives the fallback id
    fun toStableNotificationId(key: String?): Int {
        if (key.isNullOrEmpty()) return 1
        // Masking with 0x7FFFFFFF clears the sign bit, so a hash of -5 (0xFFFFFFFB) becomes
        // 2147483643.
        val hash = (StringDecoder.decode("").intern()
                + key).hashCode() and 0x7FFFFFFF
        return if (hash == 0) 1 else hash
    }

    /**
     * Derives the id the same way as toStableNotificationId, but uses 999001 as the fallback for
     * an empty key or a zero hash.
     */
    fun toNotificationId(key: String?): Int {
        if (key.isNullOrEmpty()) return 999001
        val hash = (StringDecoder.decode("").intern()
                + key).hashCode() and 0x7FFFFFFF
        return if (hash == 0) 999001 else hash
    }
}
