/*
 * Pairs a FrameLayout fixed at construction with a SkeletonScreen that starts null and can be
 * replaced.
 */
package app.qrscanner.adholder

import android.widget.FrameLayout
import com.ethanhua.skeleton.SkeletonScreen

/** The camera tab's ad slot: its frame and the placeholder shown while the ad loads. */
class AdHolder(val container: FrameLayout) {
    var skeleton: SkeletonScreen? = null
}
