/*
 * Spins the given view through one full turn per second, at a steady speed, until stop cancels the
 * animator.
 */
package androidx.appcompat.app

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/** Turns the result screen's loading image round while the created code is drawn. */
class LoadingAnimator(private val view: View, private val kind: Int) {

    private var animator: ObjectAnimator? = null

    fun start() {
        // A second start while spinning is ignored, so only one animator drives the view. After
        // stop, a new one can start.
        if (animator != null) return
        animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }
}
