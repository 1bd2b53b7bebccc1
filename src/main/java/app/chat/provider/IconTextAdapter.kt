/*
 * A RecyclerView adapter that shows icon-and-label rows from a list of (drawable resource, text)
 * pairs. Compact mode and the click listener are read only when a row is bound, so they should be
 * set before rows are bound. A click reports the row's position to the listener.
 */
package app.chat.provider

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.res.ids2.ViewIds
import app.util.DisplayUtils
import app.res.ids2.LayoutIds

class IconTextAdapter(private val context: Context, private val items: List<Pair<Int, String>>?) :
        RecyclerView.Adapter<IconTextAdapter.ItemHolder>() {
    private var clickListener: OnItemClickListener? = null
    /**
     * When true, bindItem makes the label wrap its content and adds side padding.
     */
    private var isCompact = false

    fun setCompact(compact: Boolean) {
        isCompact = compact
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.itemIconText, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        // A null list gives zero items, so bindItem is never reached and never reads the null
        // list.
        return if (items != null) items.size else 0
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    private fun bindItem(holder: ItemHolder, position: Int) {
        val iconRes = items!![position].first
        val label = items[position].second
        if (isCompact) {
            val lp = holder.label.layoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.label.layoutParams = lp
            // The 8dp padding is converted to pixels, so it scales with screen density.
            val padding: Int = DisplayUtils.dpToPx(8f)
            holder.label.setPadding(padding, 0, padding, 0)
        }
        holder.icon.setImageResource(iconRes!!)
        holder.label.text = label
        // The position is captured when the row is bound, and the listener field is read when the
        // click happens.
        holder.container.setOnClickListener { _: View? ->
            clickListener!!.onClick(position)
        }
    }

    interface OnItemClickListener {
        fun onClick(index: Int)
    }

    /**
     * Each view is looked up once per holder and reused on every bind.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        public val container = itemView.findViewById<LinearLayout>(ViewIds.itemLayout)!!
        public val icon = itemView.findViewById<ImageView>(ViewIds.iconIv)!!
        public val label = itemView.findViewById<TextView>(ViewIds.labelTv)!!
    }
}
