/*
 * Finishes the first half of a card flip: it hides the front view, starts the second-half animator
 * on the back view, shows that view and re-enables the bottom layout that animateRefresh disabled.
 */
package app.android.qrscanner.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

class FlipAnimatorListener(
    private val front: View,
    private val flipAnimator: ObjectAnimator,
    private val back: View,
    private val activity: V2CreateResultActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        front.visibility = View.INVISIBLE
        flipAnimator.start()
        back.visibility = View.VISIBLE
        activity.views.bottomLayout.isEnabled = true
    }
}
