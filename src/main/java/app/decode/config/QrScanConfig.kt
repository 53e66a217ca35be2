/*
 * Holds mutable settings for QR scanning and generation, each with a default. It has no methods,
 * so callers set fields directly and nothing checks ranges or keeps related fields in step.
 */
package app.decode.config

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import app.settings.model.OverlayStyle
import options.ImageOptions
import background.BackgroundSpec
import util.Preconditions

internal class QrScanConfig() {
    var frameRate = 30
    var autoZoom = true
    var zoomRatio = 0.4f
    var continuousScan = false

    var scanSettings: OverlayStyle? = null
    var cropSettings: ImageOptions? = null
    var viewOptions = BackgroundSpec()
    var maxImageSize = 600
    var separator = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
    /**
     * errorCorrectionLevel and correction are separate fields that both default to level M, so
     * setting one leaves the other unchanged.
     */
    var errorCorrectionLevel = ErrorCorrectionLevel.M // Default Error Correction Level
    var content = ""
    var dimension = 800
    var correction = ErrorCorrectionLevel.M
    var qualityFactor = 1f
    var syncDecode = false
    var aiEnhance = false
}
