/*
 * Builds a native-ad frame in one step. The Builder gathers the layout, time-out, colour and
 * auto-show flag, and construction colours the container, inflates the layout into it and starts
 * the time-out. dismiss stops the pending time-out and empties the container.
 */
package ads

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** A native-ad frame: the ad layout on its background in the container; the frame goes when no ad shows within the time-out. */
class NativeAdHandle private constructor(private val container: ViewGroup, layoutId: Int, timeOut: Long, color: Int, autoShow: Boolean) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeOutAction = Runnable { container.visibility = View.GONE }

    init {
        container.setBackgroundColor(color)
        LayoutInflater.from(container.context).inflate(layoutId, container, true)
        container.visibility = if (autoShow) View.VISIBLE else View.GONE
        // After timeOut milliseconds on the main thread the container is hidden, unless dismiss
        // ran first. With the builder's default of 0 this happens as soon as the main thread is
        // free.
        handler.postDelayed(timeOutAction, timeOut)
    }

    fun dismiss() {
        handler.removeCallbacks(timeOutAction)
        container.removeAllViews()
    }

    /**
     * Fields left unset stay at 0 or false, so a frame built without setAutoShowOnLoad(true) is
     * hidden from the start.
     */
    class Builder(private val container: ViewGroup) {
        private var layoutId = 0
        private var timeOut = 0L
        private var color = 0
        private var autoShow = false

        fun setLayoutId(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setAdTimeOut(timeOut: Long) = apply { this.timeOut = timeOut }
        fun setAdBackgroundColor(color: Int) = apply { this.color = color }
        fun setAutoShowOnLoad(autoShow: Boolean) = apply { this.autoShow = autoShow }
        fun build() = NativeAdHandle(container, layoutId, timeOut, color, autoShow)
    }
}
