/*
 * Shows a one-time highlight around the activity's back image or QR code view, unless an MMKV flag
 * says it was already shown. It sums the target's offsets up its view chain and subtracts a
 * vertical offset from a dimension resource. It then pads the rectangle, hands it to the highlight
 * layout and stores the flag.
 */
package app.listener

import android.graphics.RectF
import android.view.View
import android.view.ViewParent
import app.android.qrscanner.common.widget.hightlight.HighLightLayout
import app.android.qrscanner.common.widget.hightlight.RoundRectRegion
import app.android.qrscanner.ui.CreateResultActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import util.Preconditions

internal class GuideViewCoroutine(
    private val showGuide: Boolean,
    private val activity: CreateResultActivity,
) {
    /**
     * Suspends for 300 ms before reading positions, so it must run in a coroutine; it measures
     * whatever layout exists after that wait.
     */
    suspend fun show() {
        delay(300)
        val guideShown = MMKV.defaultMMKV().decodeBool(
            Preconditions.decodeString(byteArrayOf(), byteArrayOf()),
            false
        )
        if (showGuide && !guideShown) {
            // The back image is used only while it is VISIBLE; otherwise the QR code view is
            // highlighted.
            val target =
                if (activity.binding.backImage.visibility == View.VISIBLE) activity.binding.backImage else activity.binding.qrCodeView
            val rootView: HighLightLayout = activity.binding.highlightLayout

            var x = 0f
            var y = 0f
            var parent: ViewParent? = target.parent

            // Adds each ancestor's left and top until the parent is no longer a View, which is the
            // window root. For example, a target at left 10 inside a parent at left 40 gives x =
            // 50.
            while (parent != null && parent is View) {
                val view = parent as View
                x += view.left
                y += view.top
                parent = view.parent
            }

            // 计算目标view在窗口中的位置
            x += target.left
            y += target.top

            // 读取尺寸资源作为纵向偏移
            target.context?.let { context ->
                val resourceId = context.resources.getIdentifier(
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()),
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()),
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                )

                // getIdentifier returns 0 when nothing matches, which leaves offset at -1 and
                // triggers the reflective fallback.
                var offset = if (resourceId > 0) {
                    context.resources.getDimensionPixelSize(resourceId)
                } else -1

                // The fallback reads an integer resource id from a static field by reflection. Any
                // failure, including a non-numeric value at toInt, is swallowed and leaves offset
                // unchanged.
                if (offset <= 0) {
                    try {
                        val resourceClass = Class.forName(
                            Preconditions.decodeString(
                                byteArrayOf(
                                    44, -12, 34, -75, 46, -11, 43, -23, 32, -14, 43, -75, 38, -11,
                                    59, -2, 61, -11, 46, -9, 97, -55, 107, -1, 38, -10, 42, -11
                                ),
                                byteArrayOf()
                            )
                        )
                        val resourceInstance = resourceClass.newInstance()
                        val fieldValue = resourceClass.getField(
                            Preconditions.decodeString(
                                byteArrayOf(
                                    16, -57, 2, -57, 22, -64, 60, -47, 2, -63, 60, -37, 6, -38,
                                    4, -37, 23
                                ),
                                byteArrayOf()
                            )
                        )
                            .get(resourceInstance).toString()
                        val fieldResourceId = fieldValue.toInt()
                        offset = context.resources.getDimensionPixelSize(fieldResourceId)
                    } catch (_: Exception) {
                    }
                }
                // If both lookups fail, offset is still -1, so y grows by one pixel.
                y -= offset  // 减去偏移
            }

            val width = target.width.toFloat()
            val height = target.height.toFloat()

            // 先创建基础的矩形区域
            val rect = RectF(x - 20, y - 20, x + width + 20, y + height + 20)
            val region = RoundRectRegion(rect)
            rootView.setRegion(region)
            // guideShown was read before this write, so this call still shows the layout. Later
            // calls read true and hide it.
            MMKV.defaultMMKV().encode(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), true)
        }

        // 仅在需要显示引导时显示 highlightLayout
        activity.binding.highlightLayout.visibility =
            if (!showGuide || guideShown) View.GONE else View.VISIBLE
    }
}
