/*
 * Runs a camera scanning screen: it creates a SurfaceView on demand, waits for the surface
 * callback, then launches a decoding coroutine on the IO dispatcher. Lifecycle events drive it:
 * onResume checks camera permission and either shows a permission placeholder in emptyFl or calls
 * startCameraPreview, while onPause and the scan result callback call pauseCamera, which stops the
 * decode thread and releases the camera in a background job. The flags hasSurface, readyToScan and
 * previewEnabled, together with the job references, decide when work may start and keep it from
 * starting twice. The CameraConfig singleton must exist before any camera call, and onViewCreated
 * creates it.
 */
package app.qrcode.scan

import Utils.StringDecoder

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.android.qrcode.R
import app.android.qrcode.databinding.FragmentCaptureBinding
import app.qrcode.decode.DecodeThread
import app.qrcode.result.ScanResultHandler
import app.qrcode.util.CameraUtils
import app.startup.CameraConfig
import app.startup.CameraSettings
import callback.ScanCallbacks
import app.ui.MessageFragment

import com.airbnb.lottie.LottieAnimationView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.gyf.immersionbar.ImmersionBar

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements SurfaceHolder.Callback so that surface creation, not only the fragment lifecycle,
 * decides when decoding can begin.
 */
class CaptureFragment : MessageFragment(), SurfaceHolder.Callback {

    @JvmField var captureButtonListener: TipsListener? = null
    lateinit var binding: FragmentCaptureBinding
    var hasSurface = false
    var resultCallback: ScanCallbacks.ScanResultCallback? = null
    var errorCallback: ErrorCallback? = null
    var playBeep = false
    var beepManager: MediaPlayer? = null
    var isCameraPermissionDenied = false
    @Volatile
    var isInitCamera = false
    var previewEnabled = true
    var bannerClosed = false
    var isCameraSuccess = false
    /**
     * While non-null, a teardown is in flight and pauseCamera returns early; the job sets it back
     * to null when it finishes.
     */
    var stopScanJob: Job? = null
    /**
     * While non-null, startCameraPreview skips resetting isInitCamera and posting the animation;
     * pauseCamera and surfaceDestroyed cancel it and set it to null.
     */
    var initCameraJob: Job? = null
    var holder: SurfaceHolder? = null
    var handlerThread: DecodeThread? = null
    var scanOverlay: SkeletonScreen? = null
    var decodeJob: Job? = null
    @JvmField var readyToScan = false
    @Volatile
    var isCanceled = false
    @Volatile
    var isHandled = false
    /**
     * Applied to both channels of the beep player in onViewCreated.
     */
    val beepVolume = 0.1F
    val vibrateDuration = 200L
    val completionListener = LoopCompletionListener.instance
    /**
     * Returns null until onCreateView has inflated binding, so callers can check for it instead of
     * hitting the uninitialized lateinit exception.
     */
    val _binding: FragmentCaptureBinding? get() = if (::binding.isInitialized) binding else null

    /**
     * Updates the permission placeholder: isDenied true hides the description, shows the operator
     * hint and sets the button to go_setting, false does the opposite with enabled. If any of the
     * three views is missing from emptyFl, it returns without changing anything.
     */
    fun markScanned(isDenied: Boolean) {
        isCameraPermissionDenied = isDenied
        val mBinding = binding
        val describeTv =
            mBinding.emptyFl.findViewById<TextView?>(R.id.scan_empty_permission_describe)
                ?: return
        val operatorTv = mBinding.emptyFl
            .findViewById<TextView?>(R.id.scan_empty_permission_operator_setup)
            ?: return
        val permissionBtn =
            mBinding.emptyFl.findViewById<TextView?>(R.id.scan_empty_permission_btn) ?: return
        if (isContextAlive(context)) {
            describeTv.text = getString(
                if (isCameraPermissionDenied) R.string.permission_camera_describe_2 else R.string.permission_camera_describe
            )
            describeTv.visibility = if (isCameraPermissionDenied) View.GONE else View.VISIBLE
            permissionBtn.text =
                getString(if (isCameraPermissionDenied) R.string.go_setting else R.string.enabled)
            operatorTv.visibility = if (isCameraPermissionDenied) View.VISIBLE else View.GONE
        }
    }

    fun startDecoding() {
        // All three conditions must hold. It is called from both surfaceCreated and
        // startCameraPreview, so whichever of them runs last starts decoding.
        if (!readyToScan || !hasSurface || !previewEnabled) return
        val holder = holder
        // The decoding job is launched at most once, until onDestroy sets decodeJob back to null.
        if (decodeJob == null) {
            decodeJob = CoroutineScope(Dispatchers.IO).launch {
                initCamera(holder!!)
            }
        }
    }

    fun pauseCamera() {
        // The first steps run synchronously: mark the camera as stopping, cancel the timer job and
        // remove the scan animation before the asynchronous teardown starts.
        isInitCamera = true
        initCameraJob?.cancel()
        initCameraJob = null
        clearScanAnimation()

        if (stopScanJob != null) return
        stopScanJob = CoroutineScope(Dispatchers.IO).launch {
            // The decode thread is shut down on the main thread: a quit message goes to its
            // handler, join waits for it to exit, and pending decode_succeeded and decode_failed
            // messages are dropped so no late result arrives after the stop.
            withContext(Dispatchers.Main) {
                val h = holder
                // The callback is removed here only when the surface is already gone.
                if (!hasSurface) h?.removeCallback(this@CaptureFragment)
                val ht = handlerThread
                if (ht != null) {
                    ht.state = DecodeThread.State.DONE
                    CameraConfig.instance!!.close()
                    Message.obtain(ht.decodeThread.handler, R.id.quit).sendToTarget()
                    try { ht.decodeThread.join() } catch (_: InterruptedException) { }
                    ht.removeMessages(R.id.decode_succeeded)
                    ht.removeMessages(R.id.decode_failed)
                }
                handlerThread = null
            }
            // Runs whether or not a handlerThread existed, so the camera is closed even if no
            // decode thread was ever started.
            CameraConfig.instance!!.close()
            val cameraManager = CameraConfig.instance!!
            CameraSettings.flag = false
            cameraManager.camera?.let { cam ->
                runCatching {
                    // Any stored CameraSettings value is written back with false before the camera
                    // is released. runCatching catches failures in these steps, so stopScanJob is
                    // still reset afterwards.
                    val value = CameraSettings.value
                    if (value != null) {
                        CameraSettings.set(CameraSettings.key, value, false)
                    }
                    cam.release()
                    cameraManager.camera = null
                }
            }
            stopScanJob = null
        }
    }

    /** * 开启相机+启动扫码**/
    fun startCameraPreview() {

        // Guards against starting twice. The tips timer and the ScanAnimationTask in mode 1 start
        // only when no initCameraJob exists, and the animation is posted only when scanContentCl
        // has children.
        if (initCameraJob == null) {
            isInitCamera = false

            initCameraJob = CoroutineScope(Dispatchers.IO).launch {
                tipsTimerStart()
            }
            if (binding.scanContentCl.childCount > 0) {
                binding.scanArea.post(ScanAnimationTask(this, 1))
            }
        }
        // With a live surface, decoding starts at once. Otherwise any old SurfaceView at index 0
        // of the root is replaced by a new full-size one (-1 is MATCH_PARENT), and its holder
        // registers this fragment, so surfaceCreated continues the startup.
        if (hasSurface) startDecoding() else {
            val childView = binding.root.getChildAt(0)
            if (childView is SurfaceView) {
                binding.root.removeView(childView)
            }
            if (isContextAlive(context)) {
                val context = context!!
                val surfaceView = SurfaceView(context).also {
                    it.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                    binding.root.addView(it, 0)
                }
                val surfaceHolder = surfaceView.holder
                this.holder = surfaceHolder
                surfaceHolder?.apply {
                    setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
                    addCallback(this@CaptureFragment)
                }
            }
        }
        isCameraSuccess = CameraUtils.isCameraOpen()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // hasSurface makes this run only once for each surface until surfaceDestroyed clears it.
        if (!hasSurface) {
            hasSurface = true
            startDecoding()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Repeats the synchronous start of pauseCamera, then drops the holder so the next
        // startCameraPreview builds a new SurfaceView.
        isInitCamera = true
        initCameraJob?.cancel()
        initCameraJob = null
        clearScanAnimation()
        hasSurface = false
        CameraConfig.instance!!.close()
        this.holder?.removeCallback(this)
        this.holder = null
    }

    /** * 清除扫描动画 **/
    fun clearScanAnimation() {
        // Only the last child of scanContentCl is checked: it is removed only if its tag equals
        // the decoded marker string, and a child with no tag ends the method.
        if (binding.scanContentCl.childCount > 0) {
            val contentCl = binding.scanContentCl
            val childView = contentCl.getChildAt(contentCl.childCount - 1)
            val tag = childView?.tag ?: return
            if (tag == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
              childView.animation?.cancel()
              childView.clearAnimation()
              binding.scanContentCl.removeView(childView)
            }
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // do nothing
    }

    fun hasCameraPermission(): Boolean {
        // A detached fragment counts as having no permission, so onPause then skips pauseCamera.
        if (!isContextAlive(context)) return false
        val context = context!!
        return (ContextCompat.checkSelfPermission(
            context, StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) == PackageManager.PERMISSION_GRANTED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once per fragment instance and the same root is returned when
        // the view is created again.
        if (!::binding.isInitialized) {
          binding = FragmentCaptureBinding.inflate(layoutInflater)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sharedContext = requireActivity().application
        // Created lazily with the application, not the activity, as its context.
        if (CameraConfig.instance == null) CameraConfig.instance = CameraConfig(sharedContext)
        hasSurface = false
        isCameraSuccess = true
        playBeep = true
        // The beep player is built only once per instance. It plays the R.raw.beep resource on
        // STREAM_MUSIC at beepVolume and uses completionListener.
        if (beepManager == null && isActivityAlive(activity)) {
            val activity = activity!!
            activity.volumeControlStream = AudioManager.STREAM_MUSIC
            val player = MediaPlayer()
            beepManager = player
            player.apply {
                // 使用"Sound"流以尊重用户的音量设置
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setOnCompletionListener(completionListener)
                val fileDescriptor = resources.openRawResourceFd(R.raw.beep)
                try {
                  setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
                  fileDescriptor.close()
                  setVolume(beepVolume, beepVolume)
                  prepare()
                } catch (e: IOException) { }
            }
        }
        errorCallback = ErrorCallback { e: Throwable ->
            if (context == null) return@ErrorCallback
            showToast(R.string.msg_camera_framework_bug)
        }
        // 封装为 ScanResultCallback 接口实现类的简单回调
        CameraConfig.instance!!.resultCallback = ScanResultHandler.ScanResultCallback { it, format ->
            pauseCamera()
            if (it.isNullOrEmpty()) {
                showToast(R.string.scan_failed_tip)
                startCameraPreview()
            } else {
                resultCallback?.onResult(it, format!!)
            }
        }

        // The integer passed to ScanClickListener selects which action that listener runs for the
        // clicked view.
        binding.lightView.setOnClickListener(ScanClickListener(this, 2))
        binding.pictureView.setOnClickListener(ScanClickListener(this, 1))

        // Both flags are cleared each time a view is created, so a new scan starts unhandled.
        isCanceled = false
        isHandled = false
        // The skeleton overlay on adViewFl is shown only once per instance.
        if(scanOverlay == null) {
            scanOverlay = Skeleton.bind(binding.adViewFl).show()
        }
        binding.scanArea.post(ScanAnimationTask(this, 0))
    }

    /** * 停止相机【预览+生命周期+解绑】 */
    override fun onPause() {
        super.onPause()
        // Without permission the camera was never started, so there is nothing to pause.
        if(!hasCameraPermission()) return
        pauseCamera()
    }

    override fun onResume() {
        super.onResume()

        val hasPermission = hasCameraPermission()
        if (hasPermission) {
          // With permission, the placeholder is removed and hidden before the preview starts.
          binding.emptyFl.removeAllViews()
          binding.emptyFl.visibility = View.GONE
        } else {
            // If the placeholder already exists, only its texts are refreshed; otherwise
            // fragment_scan_empty is inflated, its click listeners and Lottie animation are set
            // up, and the result is placed in emptyFl.
            if (binding.emptyFl.childCount > 0) {
                markScanned(isCameraPermissionDenied)
            } else if (isContextAlive(context)) {
                val context = context!!
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_scan_empty, null)
                val permissionBtn = view
                    .findViewById<TextView?>(R.id.scan_empty_permission_btn)
                val operatorCl = view
                    .findViewById<ConstraintLayout?>(R.id.scan_photo_cl)
                val lottieAnimationView = view
                    .findViewById<LottieAnimationView?>(R.id.lottie_view)
                permissionBtn?.setOnClickListener(ScanClickListener(this, 0))
                operatorCl?.setOnClickListener(ScanClickListener(this, 3))
                lottieAnimationView?.apply {
                    setAnimation(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    playAnimation()
                }

                // Lets ImmersionBar use the placeholder's name view as the title bar.
                ImmersionBar.with(this).let {
                  it.titleBar(view.findViewById<View>(R.id.scan_empty_permission_name))
                  it.init()
                }
                markScanned(isCameraPermissionDenied)
                binding.emptyFl.apply {
                  removeAllViews()
                  addView(view)
                  visibility = View.VISIBLE
                }
            }
        }
        // The camera preview starts only when permission is granted; otherwise the placeholder
        // stays on screen.
        if (hasPermission) {
            startCameraPreview()
        }
    }

   override fun onDestroy() {
        super.onDestroy()
        // Clears callback and job references. Setting decodeJob to null lets a later startDecoding
        // launch a new job.
        holder?.removeCallback(this@CaptureFragment)
       resultCallback = null
       captureButtonListener = null
        errorCallback = null
        readyToScan = false
        decodeJob = null
        stopScanJob = null
    }

    /**
     * A fun interface, so onViewCreated can assign a lambda that shows msg_camera_framework_bug
     * while a context exists.
     */
    fun interface ErrorCallback {
        fun onError(e: Throwable)
    }

    /**
     * Holder creates a single CaptureFragment when it is first accessed, and the companion's
     * instance returns that same object, so every caller shares one fragment and its state.
     */
    object Holder {
        val instance = CaptureFragment()
    }

    companion object {
        val instance: CaptureFragment = Holder.instance
    }
}
