/*
 * Provides one ObjectAnimator that moves a float property of the given view linearly from
 * startValue to 1.0 over 300 ms; StringDecoder._se_v1 supplies the property name.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import apkmanager.stringen.v1.StringDecoder

class FloatAnimatorSpec(
    private val startValue: Float = 0.0f
) : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        // With the default startValue of 0.0f the property runs from 0 to 1.
        val animator = ObjectAnimator.ofFloat(view, StringDecoder._se_v1("").intern(), startValue, 1.0f)
        animator.duration = 300L
        animator.interpolator = LinearInterpolator()

        return arrayOf(animator)
    }

    companion object
}
