/*
 * Renders QR content into a bitmap and returns it in a RenderResult tagged with its output type.
 * Callers reach render through one shared Renderer. render fills a new QrScanConfig with fixed
 * settings, the background and the overlay style, and releases bitmaps held by settings it
 * replaces. It then branches on the type of the crop settings. The branches make a GIF from
 * composited frames, blend a composite onto a scaled source, composite a cropped still, or build a
 * still from no source image.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.android.qrcreate.RenderResult
import background.BackgroundSpec
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import app.decode.config.QrScanConfig
import gif.GifEncoder
import options.DefaultOptions
import options.ExportOptions
import options.QualityOptions
import app.settings.model.OverlayStyle
import util.Preconditions

object QrRenderer {
  /**
   * Renderer has no fields, so calls made through this shared instance share no state with each
   * other.
   */
  val instance = Renderer()

  class Renderer() {
    fun render(
      content: String,
      backgroundSpec: BackgroundSpec,
        overlayStyle: OverlayStyle?
    ): RenderResult {
      // Each call builds its own config, and every render uses the same values: 800 for dimension,
      // 50 for frame rate and level M. Only content, background and overlay change between calls.
      val config = QrScanConfig()
      config.content = content
      config.dimension = 800
      config.frameRate = 50
      // Level M lets a QR code recover from roughly 15% of damaged codewords.
      config.correction = ErrorCorrectionLevel.M
      config.qualityFactor = 1f
      config.syncDecode = false
      config.aiEnhance = false
      config.viewOptions = backgroundSpec

      var detectedOutput: RenderResult.OutputType
      var firstFrame: Bitmap? = null
      // Release bitmaps held by the previous settings before replacing them
      if (config.cropSettings != null) {
        val existingBitmap = config.cropSettings!!.bitmap
        if (existingBitmap != null && !existingBitmap.isRecycled) {
          existingBitmap.recycle()
          config.cropSettings!!.bitmap = null
        }
      }
      config.cropSettings = null
      // The old background is recycled only when it exists and is not already recycled, and the
      // reference is then cleared so nothing draws a recycled bitmap.
      if (config.scanSettings != null) {
        val existingBitmap = config.scanSettings!!.background
        if (existingBitmap != null && !existingBitmap.isRecycled) {
          existingBitmap.recycle()
          config.scanSettings!!.background = null
        }
      }
      config.scanSettings = overlayStyle
      // The local copy lets Kotlin smart-cast cropSettings in the branches below. The when checks
      // export options first, then quality options with a bitmap, then default options, and
      // otherwise falls back to a plain still.
      val isGif = config.cropSettings is ExportOptions
      val cropSettings = config.cropSettings

      val resultBitmap: Bitmap?
      when {
        isGif -> {
          val exportConfig = config.cropSettings as ExportOptions

          // A missing output file aborts the render before any encoder is opened.
          val exportFile = exportConfig.outputFile ?: throw Exception(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
          val encoder = GifEncoder()
          // If the encoder cannot open tempFile, its error message is appended to the exception
          // text.
          if (!encoder.open(exportConfig.tempFile!!)) throw Exception(Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + encoder.errorMessage)
          encoder.frameSource = exportConfig.getFrameSource()
          encoder.output = exportFile

          // Frames are read until nextFrame returns null. Each frame is composited and added to
          // the GIF, and the first composite is copied as a mutable ARGB_8888 bitmap to serve as
          // the result.
          var frameBitmap = encoder.nextFrame()
          while (frameBitmap != null) {
            val composited = Compositor.construct(config, frameBitmap)
            encoder.addFrame(composited)
            if (firstFrame == null) firstFrame = composited.copy(Bitmap.Config.ARGB_8888, true)
            frameBitmap = encoder.nextFrame()
          }

          // An error the encoder recorded while reading frames fails the render even though the
          // loop ended, and finish must also succeed.
          if (encoder.errorMessage != null) throw Exception(Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + encoder.errorMessage)
          if (!encoder.finish()) throw Exception(Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + encoder.errorMessage)

          detectedOutput = RenderResult.OutputType.GIF
          resultBitmap = firstFrame
        }

        cropSettings is QualityOptions && cropSettings.bitmap != null -> {
          val qualityConfig = config.cropSettings as QualityOptions

          // With a crop rect, the region is cut out using coordinates rounded to whole pixels and
          // then composited, otherwise the whole bitmap is used. The cut copy is recycled right
          // after compositing.
          val croppedBitmap = if (qualityConfig.rect == null) null else Bitmap.createBitmap(qualityConfig.bitmap!!, Math.round(qualityConfig.rect!!.left.toFloat()), Math.round(qualityConfig.rect!!.top.toFloat()), Math.round(qualityConfig.rect!!.width().toFloat()), Math.round(qualityConfig.rect!!.height().toFloat()))
          val overlayBitmap = Compositor.construct(config, croppedBitmap ?: qualityConfig.bitmap)
          croppedBitmap?.recycle()

          // rects[0] sets the size of the scaled output canvas, and rects[1] is where the overlay
          // is stretched from its full bounds onto that canvas.
          val rects = Compositor.computeRects(qualityConfig.bitmap!!, config.dimension, qualityConfig.rect)
          val canvasBitmap = Bitmap.createScaledBitmap(qualityConfig.bitmap!!, rects[0].width(), rects[0].height(), true)
          val canvas = Canvas(canvasBitmap)

          val paint = Paint()
          paint.isAntiAlias = true
          paint.color = config.viewOptions.color
          paint.isFilterBitmap = true

          canvas.drawBitmap(overlayBitmap, Rect(0, 0, overlayBitmap.width, overlayBitmap.height), rects[1], paint)

          detectedOutput = RenderResult.OutputType.Blend
          resultBitmap = canvasBitmap
        }

        cropSettings is DefaultOptions -> {
          // Crops the same way as the blend path, but the composite itself becomes the result.
          // Without a rect or a bitmap, construct receives the uncropped bitmap, which may be
          // null.
          val croppedBitmap = if (cropSettings.rect == null) null else cropSettings.bitmap?.let {
            Bitmap.createBitmap(it, Math.round(cropSettings.rect!!.left.toFloat()), Math.round(cropSettings.rect!!.top.toFloat()), Math.round(cropSettings.rect!!.width().toFloat()), Math.round(cropSettings.rect!!.height().toFloat()))
          }

          resultBitmap = Compositor.construct(config, croppedBitmap ?: cropSettings.bitmap)
          if (croppedBitmap != null) croppedBitmap.recycle()
          detectedOutput = RenderResult.OutputType.Still
        }

        else -> {
          // Compositor.construct is given null as the source image.
          resultBitmap = Compositor.construct(config, null)
          detectedOutput = RenderResult.OutputType.Still
        }
      }

      // resultBitmap can be null. For example, a GIF export whose first nextFrame call returns
      // null leaves firstFrame null.
      return RenderResult(resultBitmap, detectedOutput)
    }
  }
}
