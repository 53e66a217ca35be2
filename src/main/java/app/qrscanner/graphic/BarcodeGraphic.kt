package app.qrscanner.graphic

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

import app.android.qrscanner.qrml.mlkit.GraphicOverlay

import com.google.mlkit.vision.barcode.common.Barcode

import Utils.StringDecoder

import kotlin.math.max
import kotlin.math.min

/**
 * Lớp BarcodeGraphic dùng để hiển thị barcode trên một overlay
 *
 * @constructor Tạo một đối tượng BarcodeGraphic với một overlay và một barcode.
 * @param overlay Overlay dùng để vẽ các phần tử đồ họa.
 * @param barcode Barcode từ ML Kit dùng để vẽ.
 */
class BarcodeGraphic internal constructor(overlay: GraphicOverlay?, private val barcode: Barcode?) : GraphicOverlay.OverlayDrawable(overlay) {
    private val fillPaint: Paint
    private val strokePaint: Paint

    init {

        val rectPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 4.0f
        }
        val textPaint = Paint().apply {
            color = Color.BLACK
            textSize = 54.0f
        }
        fillPaint = Paint().apply {
            color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            style = Paint.Style.FILL
        }
        strokePaint = Paint().apply {
            color = Color.parseColor(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            style = Paint.Style.STROKE
            strokeWidth = 10.0f
        }

    }

    /**
     * Vẽ hai hình tròn tại tâm vùng bao quanh barcode.
     *
     * @param canvas Canvas dùng để vẽ.
     */
    override fun draw(canvas: Canvas) {
        checkNotNull(barcode) { StringDecoder.decode(byteArrayOf(), byteArrayOf()) }

        // Tạo tọa độ cho hình chữ nhật bao quanh barcode
        val rect = RectF(barcode.boundingBox)
        val translatedLeft = translateX(rect.left)
        val translatedRight = translateX(rect.right)
        rect.left = min(translatedLeft, translatedRight)
        rect.right = max(translatedLeft, translatedRight)
        rect.top = translateY(rect.top)
        rect.bottom = translateY(rect.bottom)
        // Xác định vị trí trung tâm của hình chữ nhật
        val centerX = rect.left + rect.width() / 2
        val centerY = rect.top + rect.height() / 2
        val radius = 60f
        canvas.drawOval(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            fillPaint
        )
        canvas.drawOval(
            rect.left + rect.width() / 2 - radius,
            rect.top + rect.height() / 2 - radius,
            rect.left + rect.width() / 2 + radius,
            rect.top + rect.height() / 2 + radius,
            strokePaint
        )
    }

}
