/*
 * Completes the first half of a flip animation between two views. When the hiding animation ends,
 * it hides one view, starts the second animator and shows the other view. It then re-enables the
 * result activity's bottom layout.
 */
package app.listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import app.android.qrscanner.ui.CreateResultActivity

class FlipEndListener(
        val hiddenView: View,
        val animator: ObjectAnimator,
        val shownView: View,
        val activity: CreateResultActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        hiddenView.visibility = View.INVISIBLE
        animator.start()
        shownView.visibility = View.VISIBLE
        activity.binding.bottomLayout.isEnabled = true
    }
}
