/*
 * Binds each BooleanHolder to a list row by painting the row's swatch background with an active or
 * inactive color, depending on the item's value.
 */
package app.adapters

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.content.ContextCompat

import resources.ColorIds
import app.res.ids2.StringIds
import app.res.ids2.ViewIds

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SwatchAdapter : BaseQuickAdapter<BooleanHolder, BaseViewHolder>(StringIds.stringLowerLSecond) {
    protected fun applyColor(holder: BaseViewHolder, item: BooleanHolder) {
        // The swatch background must be a GradientDrawable or this cast throws; mutate() gives
        // this view its own drawable state, so recoloring one row does not recolor others sharing
        // that background.
        val drawable = holder.getView<View>(ViewIds.swatchView).background.mutate() as GradientDrawable
        if (item.value) {
            drawable.setColor(ContextCompat.getColor(this@SwatchAdapter.context, ColorIds.activeColor))
            return
        }
        drawable.setColor(ContextCompat.getColor(this@SwatchAdapter.context, ColorIds.inactiveColor))
    }

    override fun convert(holder: BaseViewHolder, item: BooleanHolder) {
        applyColor(holder, item)
    }
}
