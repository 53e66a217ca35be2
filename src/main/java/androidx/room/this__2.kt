package androidx.room

import android.view.View
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

/** The loading placeholder over a native ad's container: else__3 shows it while the ad loads, if__4 takes it away. */
class this__2(val container: View) {

    var skeleton: SkeletonScreen? = null

    fun else__3() {
        if (skeleton == null) {
            skeleton = Skeleton.bind(container).show()
        }
    }

    fun if__4() {
        skeleton?.hide()
        skeleton = null
    }
}
