/*
 * Holds a labelled image view alongside its blur view, another view and a private type byte.
 */
package app.chat.ui

import android.view.View
import android.widget.ImageView
import com.chat.base.views.blurview.ShapeBlurView

class BlurImageHolder(
    val label: String,
    private val type: Byte,
    val imageView: ImageView,
    private val view: View,
    val blurView: ShapeBlurView
)
