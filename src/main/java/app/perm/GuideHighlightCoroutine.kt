/*
 * Shows a one-time highlight guide on V2CreateResultActivity after a 300 ms delay. It targets the
 * share button if visible, otherwise the QR code view, and computes that view's rectangle from its
 * position among its ancestors. It then records in MMKV that the guide was shown and sets the
 * highlight layout's visibility.
 */
package app.perm

import android.graphics.RectF
import android.view.View
import app.android.qrscanner.common.widget.hightlight.RoundRectRegion
import app.android.qrscanner.ui.V2CreateResultActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import Utils.StringDecoder

suspend fun GuideHighlightCoroutine(
    showGuideOnCreate: Boolean,
    activity: V2CreateResultActivity
) {
    delay(300)
    val prefs = MMKV.defaultMMKV()
    // The shown flag defaults to false when it has never been stored.
    val hasShownGuide = prefs.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
    
    if (showGuideOnCreate && !hasShownGuide) {
        // The share button is preferred only while it is VISIBLE, and any other state falls back
        // to the QR code view.
        val target: View = if (activity.views.shareButton.visibility == View.VISIBLE) {
            activity.views.shareButton
        } else {
            activity.views.qrCodeView
        }
        
        val highlightLayout = activity.views.highlightLayout
        
        // Sums left and top offsets up the ancestor chain, subtracts the vertical offset, and pads
        // 20 px on every side. For example, a view at (10, 50) inside a parent at (0, 100) with an
        // offset of 60 yields x=10 and y=90. The rectangle is then (-10, 70, 30+width,
        // 110+height).
        fun getViewRect(view: View): RectF {
            var x = 0f
            var y = 0f
            var parent = view.parent
            // The walk stops at the first parent that is not a View, so only View ancestors
            // contribute.
            while (parent is View) {
                x += parent.left
                y += parent.top
                parent = parent.parent
            }
            x += view.left
            y += view.top
            
            // Vertical offset taken from a dimension resource looked up by name;
            // stays -1 when it cannot be resolved, 0 without a context
            val context = view.context
            val verticalOffset = if (context == null) {
                0
            } else {
                val resourceId = context.resources.getIdentifier(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                var h = if (resourceId > 0) {
                    context.resources.getDimensionPixelSize(resourceId)
                } else {
                    -1
                }
                // If resource is not found, use a fallback method
                if (h <= 0) {
                    // This fallback reads a resource id reflectively from an instance field. Any
                    // exception leaves h unchanged.
                    try {
                        val clazz = Class.forName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        val obj = clazz.newInstance()
                        val field = clazz.getField(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        // The field value goes through toString before toInt, so a non-numeric
                        // value throws and is caught below.
                        val resId = field.get(obj).toString().toInt()
                        h = context.resources.getDimensionPixelSize(resId)
                    } catch (e: Exception) {
                    }
                }
                h
            }
            
            // When the offset stayed -1, this step moves the rectangle down by 1 px instead of up.
            y -= verticalOffset
            
            return RectF(
                x - 20f,
                y - 20f,
                x + view.width + 20f,
                y + view.height + 20f
            )
        }
        
        val targetRegion = getViewRect(target)
        
        val region = RoundRectRegion(targetRegion)
        highlightLayout.setRegion(region)
        
        // The flag is written only after the region is set, so later calls skip the guide.
        MMKV.defaultMMKV().encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
    }
    
    // Show/hide based on condition
    activity.views.highlightLayout.visibility = if (showGuideOnCreate && !hasShownGuide) {
        // This uses hasShownGuide as read before the write above, so the layout is VISIBLE on the
        // run that sets the region.
        View.VISIBLE
    } else {
        View.GONE
    }
}
