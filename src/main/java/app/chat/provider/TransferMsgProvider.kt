/*
 * Renders a wallet transfer message as a card showing the amount, an optional note and a status,
 * and opens a detail screen on tap. bindContentView first shows a status taken from a shared cache
 * or from the message. It may then start an asynchronous WalletRepository lookup, whose reply
 * stores the status and rebinds the status views only if the container's tag still names that
 * order. The companion's cache, in-flight set and lastOrderNo are shared by every instance.
 * putStatus seeds a status and records its order, which takeLastOrderNo hands out once. Cached
 * pending statuses never age out, others expire after a minute, and purgeExpired drops every
 * non-pending entry whatever its age.
 */
package app.chat.provider

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import apkmanager.stringen.v1.StringDecoder

import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.BubbleLayout
import com.chat.uikit.chat.msgmodel.WKTransferContent
import com.chat.uikit.wallet.TransferDetailActivity
import com.chat.uikit.wallet.WalletDisplayUtils
import com.chat.uikit.wallet.entity.WalletTransfer

import app.res.ids2.DrawableIds
import app.res.ids2.LayoutIds
import app.res.ids2.ViewIds
import app.wallet.WalletRepository

import jsonconverter.ResultCallback2

import app.chat.model.ChatItemModel

class TransferMsgProvider : WKChatBaseProvider() {

    override val itemViewType: Int = 2001

    override fun createContentView(parentView: ViewGroup, itemType: WKChatIteMsgFromType): View {
        return LayoutInflater.from(context).inflate(LayoutIds.transferMsg, parentView, false)
    }

    override fun resetBubbleBackground(
        holder: View,
        itemModel: ChatItemModel,
        itemType: WKChatIteMsgFromType,
    ) {
        super.resetBubbleBackground(holder, itemModel, itemType)
        // The background type depends on the previous and next messages, so grouped bubbles can
        // differ from lone ones.
        val bgType = getMsgBgType(itemModel.previousMsg, itemModel.wkMsg, itemModel.nextMsg)
        val bubbleView = holder.findViewById<BubbleLayout>(ViewIds.bubbleLayout)
        bubbleView.setBgType(bgType, itemType, 2001)
        // Transparent colors and zero border and shadow leave only the card drawable visible as
        // the bubble.
        bubbleView.setBubbleNormalColor(android.R.color.transparent)
        bubbleView.setBubbleSelectedColor(android.R.color.transparent)
        bubbleView.setBubbleBorderSize(0)
        bubbleView.setShadowRadius(0f)
    }

    override fun bindExtras(
        position: Int,
        holder: View,
        itemModel: ChatItemModel,
        itemType: WKChatIteMsgFromType,
    ) {
        super.bindExtras(position, holder, itemModel, itemType)
        val bubbleView = holder.findViewById<BubbleLayout>(ViewIds.bubbleLayout)
        setupBubbleView(bubbleView, itemModel)
    }

    override fun bindContentView(
        position: Int,
        holder: View,
        itemModel: ChatItemModel,
        itemType: WKChatIteMsgFromType,
    ) {
        val container = holder.findViewById<LinearLayout>(ViewIds.transferContainer)
        // The card takes 85% of the width getViewWidth reports; for example, 400 px gives (400 ×
        // 0.85).toInt() = 340.
        val maxWidth = (getViewWidth(itemType, itemModel).toDouble() * 0.85).toInt()
        container.layoutParams.width = maxWidth

        // Hard cast: a message whose content is not WKTransferContent throws ClassCastException
        // here.
        val content = itemModel.wkMsg.baseContentMsgModel as WKTransferContent

        // A preformatted yuan string wins; only when it is null or empty is the cent amount
        // formatted instead.
        val amount = if (content.amountYuan.isNullOrEmpty()) {
            WalletDisplayUtils.formatAmountCents(content.amountCents)
        } else {
            content.amountYuan
        }
        holder.findViewById<TextView>(ViewIds.amountTv).text = StringDecoder.decode("").intern() + amount

        val tvNote = holder.findViewById<TextView>(ViewIds.noteTv)
        // Both branches set visibility, so a recycled row never keeps a previous message's note.
        if (!content.note.isNullOrEmpty()) {
            tvNote.visibility = View.VISIBLE
            tvNote.text = content.note
        } else {
            tvNote.visibility = View.GONE
        }

        val isSend = itemType == WKChatIteMsgFromType.SEND
        val orderNo = content.orderNo
        // The tag lets an async status reply check that the view still shows this order
        container.tag = orderNo

        // The status is shown at once from the cache or the message; queryStatus may overwrite it
        // later.
        bindStatusViews(holder, content, resolveStatus(orderNo, content.status), isSend)
        queryStatus(holder, container, content, isSend)
        resetBubbleBackground(holder, itemModel, itemType)

        holder.findViewById<BubbleLayout>(ViewIds.bubbleLayout).also { bubble ->
            val padding = (8 * holder.resources.displayMetrics.density).toInt()
            bubble.setPadding(padding, bubble.paddingTop, padding, bubble.paddingBottom)
        }

        holder.findViewById<BubbleLayout>(ViewIds.bubbleLayout).setOnClickListener {
            openTransferDetail(content, this, it)
        }
    }

    companion object {
        /**
         * Maps an order number to its status and the time it was stored, in milliseconds.
         */
        private val statusCache = mutableMapOf<String, Pair<String, Long>>()
        /**
         * Orders with a lookup under way, so rebinding the same row does not start duplicate
         * requests.
         */
        private val inFlightOrders = mutableSetOf<String>()
        private var lastOrderNo: String? = null

        // Statuses matched by isPendingStatus never expire; others stay valid for one minute
        private fun getCachedStatus(orderNo: String): String? {
            val cached = statusCache[orderNo] ?: return null
            val (status, timestamp) = cached
            // Example: an entry stored at t is returned at t+59_999 and treated as absent at
            // t+60_000, unless it is pending.
            return if (isPendingStatus(status) || System.currentTimeMillis() - timestamp < 60_000) status
            else null
        }

        /**
         * Reading also clears the value, so a second call returns null until putStatus runs again.
         */
        fun takeLastOrderNo(): String? {
            val last = lastOrderNo
            lastOrderNo = null
            return last
        }

        fun purgeExpired() {
            val iterator = statusCache.entries.iterator()
            while (iterator.hasNext()) {
                if (!isPendingStatus(iterator.next().value.first)) {
                    iterator.remove()
                }
            }
        }

        fun isPendingStatus(status: String?): Boolean {
            return status == StringDecoder.decode("").intern() || status == StringDecoder.decode("").intern() || status == StringDecoder.decode("").intern()
        }

        fun putStatus(orderNo: String, status: String) {
            // Empty order numbers are neither cached nor recorded as the last order.
            if (orderNo.isEmpty()) return
            statusCache[orderNo] = status to System.currentTimeMillis()
            lastOrderNo = orderNo
        }
    }

    private fun resolveStatus(orderNo: String?, fallbackStatus: String?): String? {
        // Without an order number there is nothing to look up, so the message's own status is
        // used.
        if (orderNo.isNullOrEmpty()) return fallbackStatus
        return getCachedStatus(orderNo) ?: fallbackStatus
    }

    private fun queryStatus(
        holder: View,
        container: LinearLayout,
        content: WKTransferContent,
        isSend: Boolean,
    ) {
        val orderNo = content.orderNo
        if (orderNo.isNullOrEmpty()) return
        // The lookup is skipped when a fresh cache entry exists, when the message is already
        // pending, or when add returns false because a request for this order is in flight.
        if (getCachedStatus(orderNo) != null) return
        if (isPendingStatus(content.status)) return
        if (!inFlightOrders.add(orderNo)) return

        WalletRepository.getShared().getTransfer(orderNo, object : ResultCallback2<WalletTransfer> {
            override fun onSuccess(result: WalletTransfer) {
                // The order is removed from the in-flight set in both callbacks, so a later bind
                // can query again.
                inFlightOrders.remove(orderNo)
                // A null status is cached as empty, which hides the label and, being non-null,
                // suppresses new lookups for a minute.
                val status = result.status ?: ""
                statusCache[orderNo] = status to System.currentTimeMillis()
                // The holder may have been recycled for another order; the tag check keeps this
                // reply from overwriting it.
                if (container.tag == orderNo) {
                    bindStatusViews(holder, content, status, isSend)
                }
            }

            // Failures cache nothing, so the next bind of this order retries the lookup.
            override fun onFail(code: Int, msg: String?) {
                inFlightOrders.remove(orderNo)
            }
        })
    }

    private fun bindStatusViews(
        holder: View,
        content: WKTransferContent,
        statusFlag: String?,
        isSend: Boolean,
    ) {
        val tvStatus = holder.findViewById<TextView>(ViewIds.statusTv)
        if (!statusFlag.isNullOrEmpty()) {
            tvStatus.visibility = View.VISIBLE
            // The label depends on both the status flag and whether this user sent the transfer.
            tvStatus.text = WalletDisplayUtils.getLabelByFlag(statusFlag, isSend)
        } else {
            tvStatus.visibility = View.GONE
        }

        // The ?. call skips the icon when the layout has no status image view.
        holder.findViewById<ImageView>(ViewIds.statusIv)?.setImageResource(
            if (isPendingStatus(statusFlag)) DrawableIds.transferIconPending else DrawableIds.transferIcon
        )

        holder.findViewById<LinearLayout>(ViewIds.cardLayout).setBackgroundResource(
            if (isPendingStatus(statusFlag)) DrawableIds.transferBgPending else DrawableIds.transferBg
        )
    }

    private fun openTransferDetail(
        content: WKTransferContent,
        provider: TransferMsgProvider,
        view: View,
    ) {
        val orderNo = content.orderNo
        // A tap on a transfer without an order number does nothing.
        if (!orderNo.isNullOrEmpty()) {
            val intent = Intent(provider.context, TransferDetailActivity::class.java)
            // The order number travels to TransferDetailActivity under a decoded extra key.
            intent.putExtra(StringDecoder.decode("").intern(), content.orderNo)
            provider.context.startActivity(intent)
        }
    }
}
