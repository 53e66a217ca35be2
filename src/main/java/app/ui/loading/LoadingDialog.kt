/*
 * Shows a small dialog with a text line and a spinning image. onCreate inflates the layout and
 * binds its two child views. show starts an endless rotation and sizes the window to a fixed
 * square, and detaching from the window stops the animation.
 */
package app.ui.loading

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.qrscanner.common.R
import binding.ToolbarBinding
import views.ViewFinder as ViewLookup
import util.Preconditions
import app.share.DpConverter

class LoadingDialog(context: Context) :
    Dialog(context, R.style.dialog_style_2) {


    lateinit var binding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customView = layoutInflater.inflate(R.layout.dialog_loading, null, false)
        // Each child view must exist; otherwise fail with the missing view's resource name
        var missingId = R.id.dialog_loading_content
        val contentView = ViewLookup.findChildViewById(customView, missingId) as TextView?
        if (contentView != null) {
            // missingId is reassigned just before each lookup, so after a failure it still names
            // the view that was not found.
            missingId = R.id.dialog_loading_img
            val imgView = ViewLookup.findChildViewById(customView, missingId) as ImageView?
            if (imgView != null) {
                val root = customView as ConstraintLayout
                binding = ToolbarBinding(root, contentView, imgView)
                setContentView(root)
                return
            }
        }
        val resourceName = customView.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    /**
     * Because binding is lateinit, this relies on onCreate having run first.
     */
    override fun onDetachedFromWindow() {
        binding.loadingImg.clearAnimation()
        super.onDetachedFromWindow()
    }

    override fun show() {
        // super.show creates the dialog on first use and runs onCreate, so binding is set before
        // the animation below needs it.
        super.show()

        // 图标旋转动画
        val rotate: Animation = RotateAnimation(
            0.0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // The image turns once every 500 ms around its centre, repeating forever at constant
        // speed.
        rotate.setDuration(500)
        rotate.setRepeatCount(Animation.INFINITE)
        rotate.setInterpolator(LinearInterpolator())
        binding.loadingImg.startAnimation(rotate)

        val lp: WindowManager.LayoutParams? = window?.attributes
        if (lp != null) {
            lp.width = DpConverter.dpToPx(context, 110)
            lp.height = DpConverter.dpToPx(context, 110)
        }
        // Writing the attributes back applies the new size. With no window, the safe call skips
        // this.
        window?.attributes = lp
    }
}
