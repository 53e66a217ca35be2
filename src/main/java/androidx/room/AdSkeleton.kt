/*
 * Keeps at most one skeleton bound to the container. Repeated show calls reuse it, and hide drops
 * it so the next show binds a fresh one.
 */
package androidx.room

import android.view.View
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

/** The loading placeholder over a native ad's container: show puts it up while the ad loads, hide takes it away. */
class AdSkeleton(val container: View) {

    var skeleton: SkeletonScreen? = null

    fun show() {
        if (skeleton == null) {
            skeleton = Skeleton.bind(container).show()
        }
    }

    fun hide() {
        skeleton?.hide()
        skeleton = null
    }
}
