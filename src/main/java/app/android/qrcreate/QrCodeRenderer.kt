package app.android.qrcreate

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import geometry.Region
import gif.GifDecoder
import app.image.FileImage
import app.image.PlainImage
import app.image.QualityImage
import scan.DecodeConfig
import theme.ThemeConfig
import Utils.StringDecoder

class QrCodeRenderer {
    /**
 * 渲染器
 */
    companion object Renderer {
        fun render(text: String, themeStyle: ThemeConfig, region: Region): RenderResult {
            val options = DecodeConfig()
            options.setRetriever(text)
            options.setBorder(800)
            options.setDepth(50)
            options.setLayer(ErrorCorrectionLevel.M)
            options.setTask(1f)
            options.setChange(false)
            options.setUri(false)
            options.setClickEnabled(themeStyle)
            // Release the bitmaps held by the previous source and region before replacing them
            val previousSource = options.getBottom()
            if (previousSource != null) {
                val sourceBitmap = previousSource.bitmap
                if (sourceBitmap != null && !sourceBitmap.isRecycled) {
                    sourceBitmap.recycle()
                    previousSource.bitmap = null
                }
            }
            options.setBottom(null)
            val previousRegion = options.getFilter()
            if (previousRegion != null) {
                val regionBitmap = previousRegion.bitmap
                if (regionBitmap != null && !regionBitmap.isRecycled) {
                    regionBitmap.recycle()
                    previousRegion.bitmap = null
                }
            }
            options.setFilter(region)
            var firstFrame: Bitmap? = null
            val frameProcessor = FrameProcessor
            val qrSource = options.getBottom()
            if (qrSource is FileImage) {
                if (qrSource.getType() == null) {
                    throw Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                val decoder = GifDecoder()
                if (!decoder.send(qrSource.getId())) {
                    throw Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decoder.getBlend())
                }
                decoder.setLabel(qrSource.getLabel())
                decoder.setType(qrSource.getType())
                while (true) {
                    val inputFrame = decoder.nextFrame() ?: break
                    val processedFrame = frameProcessor.transform(options, inputFrame)
                    decoder.addFrame(processedFrame)
                    if (firstFrame == null) {
                        firstFrame = processedFrame.copy(Bitmap.Config.ARGB_8888, true)
                    }
                }
                if (decoder.getBlend() != null) {
                    throw Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decoder.getBlend())
                }
                if (!decoder.isListening) {
                    throw Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decoder.getBlend())
                }
                return RenderResult(firstFrame, RenderResult.OutputType.GIF)
            }
            if (qrSource is QualityImage && qrSource.bitmap != null) {
                val imageBounds = qrSource.bounds
                if (imageBounds != null) {
                    firstFrame = Bitmap.createBitmap(
                        qrSource.bitmap!!, Math.round(imageBounds.left.toFloat()), Math.round(imageBounds.top.toFloat()),
                        Math.round(imageBounds.width().toFloat()), Math.round(imageBounds.height().toFloat())
                    )
                }
                val processedSource = frameProcessor.transform(options, firstFrame ?: qrSource.bitmap)
                if (firstFrame != null) {
                    firstFrame.recycle()
                }
                val frameLayout = frameProcessor.computeRects(
                    qrSource.bitmap!!, options.getBorder(), qrSource.bounds
                )
                val mergedBitmap =
                    Bitmap.createScaledBitmap(qrSource.bitmap!!, frameLayout[0].width(), frameLayout[0].height(), true)
                // Draw the rendered code over the scaled source image
                val canvas = Canvas(mergedBitmap)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.color = options.getClickEnabled().getBackgroundColor()
                paint.isFilterBitmap = true
                canvas.drawBitmap(
                    processedSource!!,
                    Rect(0, 0, processedSource.width, processedSource.height),
                    frameLayout[1], paint
                )
                return RenderResult(mergedBitmap, RenderResult.OutputType.Blend)
            }
            if (qrSource is PlainImage) {
                if (qrSource?.let({ it.bitmap }) != null) {
                    val cropBounds = qrSource?.bounds
                    if (cropBounds != null) {
                        firstFrame = Bitmap.createBitmap(
                            qrSource!!.bitmap!!, Math.round(cropBounds.left.toFloat()),
                            Math.round(cropBounds.top.toFloat()), Math.round(cropBounds.width().toFloat()),
                            Math.round(cropBounds.height().toFloat())
                        )
                    }
                }
                val sourceImage = if (firstFrame != null) firstFrame else qrSource?.let({ it.bitmap })
                val processedSource = frameProcessor.transform(options, sourceImage)

                if (firstFrame != null) {
                    firstFrame.recycle()
                }
                return RenderResult(processedSource, RenderResult.OutputType.Still)
            }

            val processedSource = frameProcessor.transform(options, null)
            return RenderResult(processedSource, RenderResult.OutputType.Still)
        }
    }

}
