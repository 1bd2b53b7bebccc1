/*
 * Renders chat messages of view type 2002 as red packet cards and handles taps on them.
 * bindContentView sizes the card, shows the greeting and draws the status line from a cache in the
 * companion object that all instances share. When that cache has no usable entry, it starts one
 * background status lookup per packet id. A tap asks WalletRepository for the packet, then either
 * opens RedPacketDetailActivity or shows a RedPacketClaimDialog; a successful claim marks the
 * packet claimed in the cache and inserts a claim tip. Asynchronous results redraw the card only
 * while layout.tag still holds the same packet id.
 */
package app.chat.provider

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import apkmanager.stringen.v1.StringDecoder

import resources.ColorIds
import app.res.ids2.DrawableIds
import app.res.ids2.LayoutIds
import app.res.ids2.StringIds2
import app.res.ids2.ViewIds

import app.wallet.WalletRepository

import com.chat.base.config.AccountManager
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.BubbleLayout
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent
import com.chat.uikit.chat.msgmodel.WKRedPacketContent
import com.chat.uikit.wallet.RedPacketClaimDialog
import com.chat.uikit.wallet.RedPacketDetailActivity
import com.chat.uikit.wallet.ViewAnimations
import com.chat.uikit.wallet.entity.WalletClaimResult
import com.chat.uikit.wallet.entity.WalletRedPacket

import jsonconverter.ResultCallback2

import app.chat.model.ChatItemModel

class RedPacketMsgProvider : WKChatBaseProvider() {


    override fun bindContentView(position: Int, v: View, parentModel: ChatItemModel, fromType: WKChatIteMsgFromType) {

        val layout = v.findViewById<LinearLayout>(ViewIds.contentLayout)
        // The card takes 85% of the width from getViewWidth for this sender side, so 400 px
        // becomes 340 px after toInt truncates.
        layout.layoutParams.width = (getViewWidth(fromType, parentModel) * 0.85).toInt()

        val bubbleContainer = v.findViewById<LinearLayout>(ViewIds.packetCardLayout)
        // This converts 76 dp to pixels for the card's minimum height; at density 2.0 that is 152
        // px.
        val dp76 = (76 * v.resources.displayMetrics.density).toInt()
        bubbleContainer.minimumHeight = dp76

        ViewAnimations.addPressScale(v.findViewById(ViewIds.bubbleLayout))

        // The cast assumes every message routed to this provider carries WKRedPacketContent; any
        // other content type throws ClassCastException here.
        val content = parentModel.wkMsg.baseContentMsgModel as WKRedPacketContent
        v.findViewById<TextView>(ViewIds.greetingText).text = if (content.greeting.isNullOrEmpty()) context.getString(StringIds2.defaultGreeting) else content.greeting

        // The tag records which packet this row currently shows, and every asynchronous callback
        // compares against it before touching the views.
        layout.tag = content.packetId
        val cachedClaimEntry = getEntry(content.packetId)
        // A still-valid cache entry overrides the message's own status. Without one, claimed is
        // false and the status is null, so bindStatusText falls back to content.status.
        val alreadyClaimed = cachedClaimEntry?.claimed ?: false
        val cachedStatus = cachedClaimEntry?.status
        bindStatusText(v, content, alreadyClaimed, cachedStatus)
        // This runs after the synchronous bind, so the card first shows cached or message state
        // and changes only if the lookup returns while the tag still matches.
        prefetchPacketStatus(v, layout, content)

        resetBubbleBackground(v, parentModel, fromType)
        // The 8 dp side padding is applied after resetBubbleBackground so it is not overwritten;
        // top and bottom keep their current values.
        val dp8 = (8 * v.resources.displayMetrics.density).toInt() // dp

        v.findViewById<BubbleLayout>(ViewIds.bubbleLayout).apply {
            setPadding(dp8, paddingTop, dp8, paddingBottom)
        }

        // Each tap fetches the packet again instead of reading claimCache, so the choice between
        // the claim dialog and the detail screen follows the returned claim list.
        v.findViewById<View>(ViewIds.bubbleLayout).setOnClickListener {
            val senderLabel = if (content.senderName.isNullOrEmpty()) content.senderUid else content.senderName

            // Opens the detail screen with the packet id stored under the decoded extra key.
            val openPacketDetail = {
                val intent = Intent(context, RedPacketDetailActivity::class.java)
                intent.putExtra(StringDecoder.decode("").intern(), content.packetId)
                context.startActivity(intent)
            }

            // Marks the packet claimed and posts a tip naming the current user, using the uid when
            // the user's name is null or empty.
            fun postClaimTip(claimResult: WalletClaimResult) {
                markClaimed(content.packetId)
                val channelId = parentModel.wkMsg.channelID
                val channelType = parentModel.wkMsg.channelType
                val currentUid = AccountManager.getInstance().getUid()
                val currentUser = AccountManager.getInstance().getUserInfo()
                val currentName = if (!currentUser?.name.isNullOrEmpty()) currentUser!!.name else AccountManager.getInstance().getUid()
                WKRedPacketClaimTipContent.insertTip(content.packetId, channelId, channelType, currentUid, currentName, content.senderUid, senderLabel)
                // Passing true for claimed makes the status read claimedLabel, whatever status is
                // cached.
                if (layout.tag == content.packetId) {
                    val latestEntry = getEntry(content.packetId)
                    bindStatusText(v, content, true, latestEntry?.status)
                }
            }
            WalletRepository.getShared().getRedPacket(content.packetId, object : ResultCallback2<WalletRedPacket> {
                override fun onSuccess(packet: WalletRedPacket) {
                    val walletUid = AccountManager.getInstance().getUid()
                    // A null claims list counts as not claimed.
                    val claimed = packet.claims?.any { it.claimer_uid == walletUid } ?: false
                    val isSender = packet.sender_uid == walletUid
                    // Senders and users who have already claimed never see the claim dialog; they
                    // go straight to the details.
                    if (claimed || isSender) {
                        openPacketDetail()
                        return
                    }
                    // A null total_yuan becomes an empty string, and a null sender_uid falls back
                    // to the uid stored in the message.
                    RedPacketClaimDialog(context, content.packetId, senderLabel,
                        content.greeting,
                        packet.total_yuan ?: "",
                        packet.count,
                        packet.sender_uid ?: content.senderUid
                    ).apply {
                        setListener { claimResult -> postClaimTip(claimResult) }
                    }.show()
                }
                override fun onFail(code: Int, msg: String?) {
                    // If the lookup fails, the tap still opens the detail screen.
                    openPacketDetail()
                }
            })
        }
    }

    // Loads the packet state once so the card can show whether it was already claimed
    private fun prefetchPacketStatus(v: View, layout: LinearLayout, content: WKRedPacketContent) {
        val packetId = content.packetId
        // The request starts only for a non-empty id with no valid cache entry, whose message
        // status matches neither decoded constant, and that is not already pending. The add call
        // comes last, so the id is reserved only after the other checks pass; add returns false
        // for an id already in the set, which keeps at most one lookup per id in flight.
        if (!packetId.isNullOrEmpty() && getEntry(packetId) == null
            && content.status != StringDecoder.decode("").intern()
            && content.status != StringDecoder.decode("").intern()
            && pendingPacketIds.add(packetId)
        ) {
            WalletRepository.getShared().getRedPacket(packetId, object : ResultCallback2<WalletRedPacket> {
                override fun onFail(code: Int, msg: String?) {
                    // Removing the id lets a later bind retry the lookup.
                    pendingPacketIds.remove(packetId)
                }

                override fun onSuccess(packet: WalletRedPacket) {
                    pendingPacketIds.remove(packetId)
                    val walletUid = AccountManager.getInstance().getUid()
                    val claimed = packet.claims?.any { it.claimer_uid == walletUid } ?: false
                    // A null status is stored as an empty string, and the timestamp drives
                    // getEntry's one-minute rule.
                    claimCache[packetId] = CacheEntry(packet.status ?: "", claimed, System.currentTimeMillis())
                    if (layout.tag == packetId) {
                        bindStatusText(v, content, claimed, packet.status)
                    }
                }
            })
        }
    }

    private fun bindStatusText(v: View, content: WKRedPacketContent, alreadyClaimed: Boolean, cachedStatus: String?) {
        // A cached status wins over the status carried in the message.
        val status = cachedStatus ?: content.status
        val endedStatus = StringDecoder.decode("").intern()
        val closedStatus = StringDecoder.decode("").intern()
        // Either decoded status, or a claim by this user, switches the card to the opened
        // background.
        val isClaimed = alreadyClaimed || status == closedStatus || status == endedStatus
        v.findViewById<LinearLayout>(ViewIds.packetCardLayout)
            .setBackgroundResource(if (isClaimed)
                DrawableIds.redPacketOpenedBg
            else
                DrawableIds.redPacketBg)
        val statusView = v.findViewById<TextView>(ViewIds.statusText)
        when {
            // Branch order gives a claim priority: a packet that is claimed and also closed shows
            // claimedLabel.
            alreadyClaimed -> {
                statusView.text = context.getString(StringIds2.claimedLabel)
                statusView.setTextColor(Color.WHITE)
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            status == closedStatus -> {
                statusView.text = context.getString(StringIds2.closedStatusLabel)
                statusView.setTextColor(Color.WHITE)
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            status == endedStatus -> {
                statusView.text = context.getString(StringIds2.endedStatusLabel)
                statusView.setTextColor(Color.WHITE)
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            else -> {
                // An active packet shows the sender's name, or the uid when the name is empty, in
                // the sender colour at 10 sp instead of 11 sp.
                statusView.text = if (content.senderName.isNullOrEmpty()) content.senderUid else content.senderName
                statusView.setTextColor(ContextCompat.getColor(context, ColorIds.redPacketSenderColor))
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
        }
    }

    /**
     * The bubble is made transparent, with no border or shadow, so only the packet card drawable
     * is visible.
     */
    override fun resetBubbleBackground(view: View, model: ChatItemModel, fromType: WKChatIteMsgFromType) {
        super.resetBubbleBackground(view, model, fromType)

        val bgType = getMsgBgType(model.previousMsg, model.wkMsg, model.nextMsg)
        val bubbleLayout = view.findViewById<BubbleLayout>(ViewIds.bubbleLayout)
        // 2002 is the same value as itemViewType.
        bubbleLayout.setBgType(bgType, fromType, 2002)
        bubbleLayout.setBubbleNormalColor(android.R.color.transparent)
        bubbleLayout.setBubbleSelectedColor(android.R.color.transparent)
        bubbleLayout.setBubbleBorderSize(0)
        bubbleLayout.setShadowRadius(0f)
    }

    override fun bindExtras(i: Int, view: View, model: ChatItemModel, fromType: WKChatIteMsgFromType) {
        super.bindExtras(i, view, model, fromType)

        val bubbleLayout = view.findViewById<BubbleLayout>(ViewIds.bubbleLayout)
        // The long-click handler is attached to the bubble, the same view that takes the tap.
        addLongClick(bubbleLayout, model)
    }

    override fun createContentView(group: ViewGroup, viewType: WKChatIteMsgFromType): View =
        LayoutInflater.from(context)
            .inflate(LayoutIds.itemRedPacketMessage, group, false)

    override val itemViewType: Int = 2002

    companion object {
        /**
         * The cache is keyed by packet id and shared by every instance of this provider.
         */
        private val claimCache = linkedMapOf<String, CacheEntry>()
        /**
         * These ids have a prefetch in flight; each is removed again on success or failure.
         */
        private val pendingPacketIds = mutableSetOf<String>()

        // Entries of packets that are neither claimed nor finished are only trusted for one minute
        private fun getEntry(packetId: String?): CacheEntry? {
            if (packetId.isNullOrEmpty()) return null
            val entry = claimCache[packetId] ?: return null
            // An entry that is claimed, or whose status equals either decoded constant, never
            // expires. Any other entry counts only while younger than 60000 ms: one stored at time
            // t is returned at t+59999 and ignored at t+60000. An expired entry stays in the map
            // but is treated as absent, so prefetchPacketStatus fetches it again.
            val validForSession = entry.claimed
                    || entry.status == StringDecoder.decode("").intern()
                    || entry.status == StringDecoder.decode("").intern()
                    || System.currentTimeMillis() - entry.time < 60000L
            return if (validForSession) entry else null
        }

        fun markClaimed(packetId: String?) {
            if (packetId.isNullOrEmpty()) return
            // Any known status is kept; without an existing entry, the status becomes an empty
            // string.
            val status = claimCache[packetId]?.status ?: ""
            // Setting claimed to true makes the entry valid in getEntry from then on.
            claimCache[packetId] = CacheEntry(status, true, System.currentTimeMillis())
        }

        /**
         * time holds the wall-clock milliseconds at which the entry was written.
         */
        private data class CacheEntry(val status: String, val claimed: Boolean, val time: Long)
    }
}
