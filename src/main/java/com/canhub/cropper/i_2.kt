package com.canhub.cropper

import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView

/**
 * Sets up and handles the animation for [CropOverlayView] and [ImageView].
 * Animates the crop window rectangle and points of the overlay, and the matrix of the image.
 */
class i_2(
	private val a: ImageView,
	private val b: CropOverlayView
) : Animation(), Animation.AnimationListener {
	/** The original crop window points left before animation happens  */
	private val c = FloatArray(8)

	/** The target crop window points that we animate to  */
	private val d = FloatArray(8)

	/** The original crop window rect left before animation happens  */
	private val e = RectF()

	/** The target crop window rect that we animate to  */
	private val f = RectF()

	/** The original image matrix array left before animation happens  */
	private val g = FloatArray(9)

	/** The target image matrix array that we animate to  */
	private val h = FloatArray(9)

	init {
		duration = 300
		fillAfter = true
		interpolator = AccelerateDecelerateInterpolator()
		setAnimationListener(this)
	}

	/**
	 * Set the end state of the animation of the points, rect, matrix.
	 *
	 * @param endPoints the points to represent the end state
	 * @param endMatrix the matrix to represent the end state
	 */
	fun a(endPoints: FloatArray, endMatrix: Matrix) {
		System.arraycopy(endPoints, 0, d, 0, 8)
		f.set(b.cropWindowRect)
		endMatrix.getValues(h)
	}

	/**
	 * Apply transform and animation. USED BY Android API.
	 *
	 * @param interpolatedTime the value of the normalized time (0.0 to 1.0) after it has been
	 * processed by the interpolator
	 * @param transformation unused - we use our own instance variables to do animation calculation
	 */
	override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
		val rect = RectF()
		rect.left = e.left + (f.left - e.left) * interpolatedTime
		rect.top = e.top + (f.top - e.top) * interpolatedTime
		rect.right = e.right + (f.right - e.right) * interpolatedTime
		rect.bottom = e.bottom + (f.bottom - e.bottom) * interpolatedTime

		val points = FloatArray(8)
		for (i in 0..7)
			points[i] = c[i] + (d[i] - c[i]) * interpolatedTime

		b.apply {
			setCropWindowRect(rect)
			u(points, this@i_2.a.width, this@i_2.a.height)
			invalidate()
		}

		val matr = FloatArray(9)
		for (i in 0..8)
			matr[i] = g[i] + (h[i] - g[i]) * interpolatedTime

		a.apply {
			imageMatrix.setValues(matr)
			invalidate()
		}
	}

	/**
	 * Set original animation start state of the points, rect, matrix.
	 *
	 * @param startPoints the points to represent the start state
	 * @param startMatrix the matrix to represent the start state
	 */
	fun b(startPoints: FloatArray, startMatrix: Matrix) {
		reset()
		System.arraycopy(startPoints, 0, c, 0, 8)
		e.set(b.cropWindowRect)
		startMatrix.getValues(g)
	}

	/** Required OVERRIDE method for Animation listener - Clear the animation on the image.  */
	override fun onAnimationEnd(animation: Animation) {
		a.clearAnimation()
	}

	/**
	 * {@inheritDoc}
	 */
	override fun onAnimationRepeat(animation: Animation) {
		// do nothing
	}

	/**
	 * {@inheritDoc}
	 */
	override fun onAnimationStart(animation: Animation) {
		// do nothing
	}
}
