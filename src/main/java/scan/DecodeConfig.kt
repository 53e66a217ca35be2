/*
 * Mutable set of scan settings; every field is public and has a default, such as a maximum
 * dimension of 600 and a scale ratio of 0.4.
 */
package scan

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import app.image.ImageSource
import region.Region
import theme.ThemeConfig
import Utils.StringDecoder

class DecodeConfig {
    var region: Region? = null
    var multiScan = false
    var decodeHints: ImageSource? = null
    var characterSet = StringDecoder.decodeText(byteArrayOf(), byteArrayOf())
    var maxDimension = 600
    var frameMargin = 30
    var beepEnabled = true
    var scaleRatio = .4f
    var trackingOptions = ThemeConfig()
    /**
     * M is ZXing's medium error correction level.
     */
    var errorLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.M
}
