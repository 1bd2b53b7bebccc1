/*
 * Turns a NotificationChannelSpec plus optional title, text and Intent into a
 * NotificationCompat.Builder, which the caller builds and then posts or removes by integer id
 * through the system NotificationManager. On Android O and later the channel is created on the
 * first build, and its importance is mapped to a compat priority for older releases. A supplied
 * Intent becomes a PendingIntent that opens the activity and dismisses the notification on tap.
 * The id given to showNotification must be passed again to cancelNotification to remove that
 * notification.
 */
package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import apkmanager.stringen.v1.StringDecoder

abstract class NotificationHelper {
    companion object {
        fun buildNotification(
            context: Context,
            channelSpec: NotificationChannelSpec,
            title: CharSequence?,
            text: CharSequence?,
            intent: Intent?
        ): NotificationCompat.Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26, so earlier releases skip this step and rely on
                // the builder's priority, vibration and sound instead.
                createChannelIfMissing(context, channelSpec)
            }
            val builder = NotificationCompat.Builder(context, channelSpec.id)
                .setPriority(importanceToPriority(channelSpec))
                .setVisibility(channelSpec.priority)
                .setVibrate(channelSpec.vibrationPattern)
                .setSound(channelSpec.soundUri ?: Settings.System.DEFAULT_NOTIFICATION_URI)
                .setOnlyAlertOnce(true)
            // TextUtils.isEmpty treats both null and "" as empty, so neither sets a blank title or
            // text.
            if (!TextUtils.isEmpty(title)) builder.setContentTitle(title)
            if (!TextUtils.isEmpty(text)) builder.setContentText(text)
            if (intent != null) {
                // The request code is the hash of the first extra that is present, else the
                // second, else 0. Intents that carry equal values therefore share a PendingIntent,
                // and FLAG_UPDATE_CURRENT replaces its extras with the newest ones.
                val taskId = intent.getStringExtra(StringDecoder._se_v1("").intern())?.hashCode() ?:
                    intent.getStringExtra(StringDecoder._se_v1("").intern())?.hashCode() ?: 0
                val pendingIntent = PendingIntent.getActivity(
                    context, taskId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                builder.setContentIntent(pendingIntent).setAutoCancel(true)
                // 高重要性时同时作为全屏意图
                if (NotificationManager.IMPORTANCE_HIGH == channelSpec.importance)
                    builder.setFullScreenIntent(pendingIntent, false)
            }
            return builder
        }

        /**
         * For example, IMPORTANCE_LOW becomes PRIORITY_LOW, while IMPORTANCE_DEFAULT,
         * IMPORTANCE_NONE and IMPORTANCE_MAX all fall through to PRIORITY_DEFAULT.
         */
        private fun importanceToPriority(channelSpec: NotificationChannelSpec): Int {
            return when (channelSpec.importance) {
                NotificationManager.IMPORTANCE_MIN -> NotificationCompat.PRIORITY_MIN
                NotificationManager.IMPORTANCE_LOW -> NotificationCompat.PRIORITY_LOW
                NotificationManager.IMPORTANCE_HIGH -> NotificationCompat.PRIORITY_HIGH
                else -> NotificationCompat.PRIORITY_DEFAULT
            }
        }

        private fun createChannelIfMissing(context: Context, channelSpec: NotificationChannelSpec) {
            val notificationManager = context.getSystemService(StringDecoder._se_v1("").intern())
                as NotificationManager
            // Once a channel is created, the system keeps its importance, sound and vibration, so
            // a spec that reuses an existing id does not change them.
            if (null != notificationManager.getNotificationChannel(channelSpec.id))
                return // 渠道存在，略过

            val channel = NotificationChannel(
                channelSpec.id, channelSpec.name, channelSpec.importance)
            channel.description = channelSpec.description
            channel.vibrationPattern = channelSpec.vibrationPattern
            // The channel's own audioAttributes are passed back unchanged, so only the sound URI
            // is replaced.
            channel.setSound(
                channelSpec.soundUri ?: Settings.System.DEFAULT_NOTIFICATION_URI,
                channel.audioAttributes)
            notificationManager.createNotificationChannel(channel)
        }

        /**
         * Posting again with the same id replaces the notification already shown under that id
         * rather than adding a second one.
         */
        fun showNotification(context: Context, taskId: Int, notification: Notification) {
            val notificationManager = context.getSystemService(StringDecoder._se_v1("").intern())
                as NotificationManager
            notificationManager.notify(taskId, notification)
        }

        fun cancelNotification(context: Context, taskId: Int) {
            val notificationManager = context.getSystemService(StringDecoder._se_v1("").intern())
                as NotificationManager
            notificationManager.cancel(taskId)
        }
    }

    data class NotificationChannelSpec(
        val id: String,
        val name: CharSequence,
        val importance: Int,
        val description: String? = null,
        val priority: Int = -1,
        val vibrationPattern: LongArray? = null,
        val soundUri: Uri? = null
    )
}
