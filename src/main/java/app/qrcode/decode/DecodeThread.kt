/*
 * Two threads take turns. This main-thread handler asks CameraConfig for one preview frame
 * addressed to the worker's handler, the worker decodes it, and the outcome is posted back here. A
 * miss asks for the next frame straight away. state keeps at most one frame in flight.
 * CameraConfig.instance must be set before construction, or init throws.
 */
package app.qrcode.decode

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.android.qrcode.R
import app.qrcode.scan.CaptureFragment
import app.startup.CameraConfig
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.CountDownLatch

/**
 * The scan screen's decode loop on the main thread: asks the camera for a preview frame, lets
 * [decodeThread] decode it with zxing, and hands a found code to the camera's result callback.
 */
class DecodeThread(val fragment: CaptureFragment) : Handler(Looper.getMainLooper()) {

    enum class State { PREVIEW, SUCCESS, DONE }

    /**
     * Starts as SUCCESS so that the restartPreviewAndDecode call in init is allowed to request the
     * first frame.
     */
    @Volatile
    var state = State.SUCCESS
    val decodeThread = Worker(this)

    init {
        decodeThread.start()
        // The preview must run before the first request, since requestPreviewFrame does nothing
        // while CameraSettings.flag is false.
        CameraConfig.instance!!.startPreview()
        restartPreviewAndDecode()
    }

    /**
     * Acts only after a hit. In PREVIEW a frame is already pending, so a second call cannot start
     * a second frame.
     */
    fun restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW
            CameraConfig.instance?.requestPreviewFrame(decodeThread.handler, R.id.decode)
        }
    }

    override fun handleMessage(message: Message) {
        // Once DONE, results still arriving from the worker are dropped.
        if (state == State.DONE) return
        when (message.what) {
            R.id.decode_succeeded -> {
                state = State.SUCCESS
                val result = message.obj as Result
                CameraConfig.instance?.resultCallback?.scanResult(result.text, result.barcodeFormat.name)
            }
            // Every failed frame immediately requests the next one, which keeps the scan loop
            // going without outside calls.
            R.id.decode_failed -> {
                state = State.PREVIEW
                CameraConfig.instance?.requestPreviewFrame(decodeThread.handler, R.id.decode)
            }
        }
    }

    /** The thread that decodes the preview frames. */
    class Worker(val owner: DecodeThread) : Thread() {
        private val ready = CountDownLatch(1)
        private val reader = MultiFormatReader()
        private lateinit var looperHandler: Handler

        val handler: Handler
            get() {
                // Blocks the caller until run() has built looperHandler, so a caller right after
                // start(), as init is, never reads it unset.
                ready.await()
                return looperHandler
            }

        override fun run() {
            Looper.prepare()
            looperHandler = object : Handler(Looper.myLooper()!!) {
                override fun handleMessage(message: Message) {
                    when (message.what) {
                        R.id.decode -> decode(message.obj as ByteArray, message.arg1, message.arg2)
                        R.id.quit -> Looper.myLooper()?.quit()
                    }
                }
            }
            // Counted down only after the handler exists and before loop(), which blocks this
            // thread until the looper quits.
            ready.countDown()
            Looper.loop()
        }

        private fun decode(data: ByteArray, width: Int, height: Int) {
            // The crop is the whole frame: left and top 0, full width and height, read as
            // width×height luminance bytes from the start of data.
            val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            val result = try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            } catch (e: ReaderException) {
                null
            } finally {
                // Runs after every attempt, hit or miss, so each frame starts with a reset reader.
                reader.reset()
            }
            if (result != null) {
                Message.obtain(owner, R.id.decode_succeeded, result).sendToTarget()
            } else {
                Message.obtain(owner, R.id.decode_failed).sendToTarget()
            }
        }
    }
}
