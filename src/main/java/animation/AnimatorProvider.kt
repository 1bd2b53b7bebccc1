package animation

import android.animation.Animator
import android.view.View

/** Gives the animators that play on a view. */
interface AnimatorProvider {
    fun createAnimators(view: View): Array<Animator>
}
