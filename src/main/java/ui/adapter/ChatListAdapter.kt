/*
 * Binds each SubMenuItem to a list row: an icon whose background depends on the label, subtitle
 * text, a counter driven by level, an optional avatar from the tag, and a divider shown only on
 * the last row.
 */
package ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import apkmanager.stringen.v1.StringDecoder

import app.chat.ui.SubMenuItem
import resources.ColorIds
import app.res.ids2.DrawableIds
import app.res.ids2.LayoutIds
import app.res.ids2.ViewIds

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.ui.components.AvatarView
import com.chat.base.ui.components.CounterView
import com.xinbida.wukongim.entity.WKChannelType

class ChatListAdapter : BaseQuickAdapter<SubMenuItem, BaseViewHolder>(LayoutIds.subMenuItem) {
    protected override fun convert(holder: BaseViewHolder, item: SubMenuItem) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: SubMenuItem) {
        // item.type is used directly as the drawable resource id.
        holder.setImageResource(ViewIds.imageView, item.type)
        val imageView: ImageView = holder.getView(ViewIds.imageView)
        val label = item.label
        // Two labels pick a background; any other label clears it with 0, so a recycled row does
        // not keep an earlier item's background.
        if (label == StringDecoder.decode(""))
            imageView.setBackgroundResource(DrawableIds.iconBackground)
        else if (label == StringDecoder.decode(""))
            imageView.setBackgroundResource(DrawableIds.iconBackgroundAlt)
        else
            imageView.setBackgroundResource(0)
        holder.setText(ViewIds.subtitleText, item.subtitle)

        val counterView = holder.getView<CounterView>(ViewIds.counterView)
        counterView.setColors(ColorIds.counterTextColor, ColorIds.counterBackgroundColor)
        // Zero or negative levels hide the counter with GONE rather than INVISIBLE, so it takes no
        // space.
        counterView.setCount(item.level, true)
        counterView.visibility = if (item.level > 0) View.VISIBLE else View.GONE

        val avatarView = holder.getView<AvatarView>(ViewIds.avatarView)
        avatarView.setSize(40f)
        // TextUtils.isEmpty treats null and "" alike, so either hides tagView and skips the
        // avatar.
        if (!TextUtils.isEmpty(item.tag)) {
            holder.setVisible(ViewIds.tagView, true)
            holder.setVisible(ViewIds.tagIcon, true)
            avatarView.showAvatar(item.tag, WKChannelType.PERSONAL)
        } else {
            holder.setVisible(ViewIds.tagView, false)
        }

        // setGone hides the divider when true, so with 5 items only position 4 shows it.
        holder.setGone(ViewIds.dividerView, holder.bindingAdapterPosition != data.size - 1)
    }
}
