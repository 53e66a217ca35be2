/*
 * Builds a render configuration from the text and theme, frees bitmaps held by any earlier source
 * and region, then branches on the kind of source image stored in the configuration's decodeHints.
 * A FileImage source is streamed frame by frame through FrameProcessor.transform into a GifDecoder
 * that writes the output file. A QualityImage gets the transformed code drawn onto a scaled copy
 * of its own bitmap. A PlainImage, or no recognised source, yields one transformed bitmap, and
 * each path returns a RenderResult tagged GIF, Blend or Still.
 */
package app.android.qrcreate

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import region.Region
import gif.GifEncoder as GifDecoder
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
        /**
         * The text goes in as characterSet; maxDimension 800 is later handed to computeRects for
         * the Blend layout, with margin 50 and medium error correction set alongside it.
         */
        fun render(text: String, themeStyle: ThemeConfig, region: Region): RenderResult {
            val options = DecodeConfig()
            options.characterSet = text
            options.maxDimension = 800
            options.frameMargin = 50
            options.errorLevel = ErrorCorrectionLevel.M
            options.scaleRatio = 1f
            options.multiScan = false
            options.beepEnabled = false
            options.trackingOptions = themeStyle
            // Release the bitmaps held by the previous source and region before replacing them
            val previousSource = options.decodeHints
            // The isRecycled guard keeps a bitmap from being recycled twice, and nulling the field
            // drops the stale reference.
            if (previousSource != null) {
                val sourceBitmap = previousSource.bitmap
                if (sourceBitmap != null && !sourceBitmap.isRecycled) {
                    sourceBitmap.recycle()
                    previousSource.bitmap = null
                }
            }
            options.decodeHints = null
            val previousRegion = options.region
            if (previousRegion != null) {
                val regionBitmap = previousRegion.bitmap
                if (regionBitmap != null && !regionBitmap.isRecycled) {
                    regionBitmap.recycle()
                    previousRegion.bitmap = null
                }
            }
            options.region = region
            // Holds either a mutable copy of the first processed GIF frame, returned as the
            // preview, or a temporary cropped bitmap that is recycled after use.
            var firstFrame: Bitmap? = null
            val frameProcessor = FrameProcessor
            val qrSource = options.decodeHints
            if (qrSource is FileImage) {
                // outputFile must be present because it becomes the decoder's output below.
                if (qrSource.outputFile == null) {
                    throw Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                val decoder = GifDecoder()
                if (!decoder.open(qrSource.tempFile!!)) {
                    throw Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decoder.errorMessage)
                }
                // The frame source holds zero or one bitmap, since listOfNotNull drops a null
                // bitmap.
                decoder.frameSource = listOfNotNull(qrSource.bitmap).iterator()
                decoder.output = qrSource.outputFile
                // Runs until nextFrame returns null; each frame is transformed and appended in
                // order.
                while (true) {
                    val inputFrame = decoder.nextFrame() ?: break
                    val processedFrame = frameProcessor.transform(options, inputFrame)
                    decoder.addFrame(processedFrame)
                    if (firstFrame == null) {
                        // Only the first frame is copied, as ARGB_8888 and mutable, so the preview
                        // is a bitmap separate from the one passed to addFrame.
                        firstFrame = processedFrame.copy(Bitmap.Config.ARGB_8888, true)
                    }
                }
                // Errors recorded during the loop are checked before finish is attempted.
                if (decoder.errorMessage != null) {
                    throw Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decoder.errorMessage)
                }
                if (!decoder.finish()) {
                    throw Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + decoder.errorMessage)
                }
                return RenderResult(firstFrame, RenderResult.OutputType.GIF)
            }
            if (qrSource is QualityImage && qrSource.bitmap != null) {
                val imageBounds = qrSource.crop
                if (imageBounds != null) {
                    // Cuts the crop rectangle out of the source, e.g. bounds (10, 20, 110, 220)
                    // give a 100 by 200 bitmap starting at (10, 20).
                    firstFrame = Bitmap.createBitmap(
                        qrSource.bitmap!!, Math.round(imageBounds.left.toFloat()), Math.round(imageBounds.top.toFloat()),
                        Math.round(imageBounds.width().toFloat()), Math.round(imageBounds.height().toFloat())
                    )
                }
                // Transforms the cropped region if one was made, otherwise the whole bitmap; the
                // crop copy is recycled once transform has returned.
                val processedSource = frameProcessor.transform(options, firstFrame ?: qrSource.bitmap)
                if (firstFrame != null) {
                    firstFrame.recycle()
                }
                // Index 0 of the result sets the size of the merged bitmap and index 1 the
                // rectangle the code is drawn into.
                val frameLayout = frameProcessor.computeRects(
                    qrSource.bitmap!!, options.maxDimension, qrSource.crop
                )
                val mergedBitmap =
                    Bitmap.createScaledBitmap(qrSource.bitmap!!, frameLayout[0].width(), frameLayout[0].height(), true)
                // Draw the rendered code over the scaled source image
                val canvas = Canvas(mergedBitmap)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.color = options.trackingOptions.backgroundColor
                paint.isFilterBitmap = true
                // The whole processed image is scaled into frameLayout[1], and the filtering paint
                // smooths that scaling.
                canvas.drawBitmap(
                    processedSource!!,
                    Rect(0, 0, processedSource.width, processedSource.height),
                    frameLayout[1], paint
                )
                return RenderResult(mergedBitmap, RenderResult.OutputType.Blend)
            }
            if (qrSource is PlainImage) {
                if (qrSource?.let({ it.bitmap }) != null) {
                    val cropBounds = qrSource?.crop
                    if (cropBounds != null) {
                        firstFrame = Bitmap.createBitmap(
                            qrSource!!.bitmap!!, Math.round(cropBounds.left.toFloat()),
                            Math.round(cropBounds.top.toFloat()), Math.round(cropBounds.width().toFloat()),
                            Math.round(cropBounds.height().toFloat())
                        )
                    }
                }
                // Falls back to the full bitmap when no crop was made; this may still be null and
                // is passed to transform as is.
                val sourceImage = if (firstFrame != null) firstFrame else qrSource?.let({ it.bitmap })
                val processedSource = frameProcessor.transform(options, sourceImage)

                if (firstFrame != null) {
                    firstFrame.recycle()
                }
                return RenderResult(processedSource, RenderResult.OutputType.Still)
            }

            // Without a recognised source, transform is called with a null bitmap.
            val processedSource = frameProcessor.transform(options, null)
            return RenderResult(processedSource, RenderResult.OutputType.Still)
        }
    }

}
