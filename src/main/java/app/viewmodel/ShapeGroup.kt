package app.viewmodel

import android.graphics.Path
import android.graphics.PointF
import com.airbnb.lottie.animation.content.TrimPathContent
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation
import com.airbnb.lottie.model.animatable.AnimatableValue
import com.airbnb.lottie.utils.Utils
import com.airbnb.lottie.value.Keyframe

class ShapeGroup(
    private val items: MutableList<Any?>
) : AnimatableValue<PointF, PointF> {

    // Every kind of group starts out empty.
    constructor(kind: Int) : this(ArrayList())

    /**
     * Adds an item to the group.
     */
    fun addItem(item: TrimPathContent) {
        items.add(item)
    }

    /**
     * Creates the animation for the items; a static first item selects the static kind.
     */
    override fun createAnimation(): BaseKeyframeAnimation<PointF, PointF> {
        return if ((items[0] as Keyframe<*>).isStatic) {
            PointKeyframeAnimation(keyframes)
        } else {
            PathKeyframeAnimation(keyframes)
        }
    }

    /**
     * Applies every visible item to [path], from the last to the first.
     */
    fun drawPath(path: Path) {
        for (i in items.indices.reversed()) {
            val item = items[i] as TrimPathContent?
            if (item != null && !item.isHidden) {
                Utils.applyTrimPathIfNeeded(
                    path,
                    item.start.value / 100f,
                    item.end.value / 100f,
                    item.offset.value / 360f
                )
            }
        }
    }

    override fun isStatic(): Boolean {
        return items.size == 1 && (items[0] as Keyframe<*>).isStatic
    }

    @Suppress("UNCHECKED_CAST")
    override fun getKeyframes(): List<Keyframe<PointF>> {
        return items as List<Keyframe<PointF>>
    }

}
