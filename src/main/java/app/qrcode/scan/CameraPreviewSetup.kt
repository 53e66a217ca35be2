package app.qrcode.scan

import app.qrcode.decode.DecodeThread

/**
 * Creates the decode thread if it doesn't exist yet.
 */
internal suspend fun CaptureFragment.setupPreview() {
    if (handlerThread == null) {
        handlerThread = DecodeThread(this)
    }
}
