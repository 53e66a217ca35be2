/*
 * Runs barcode scanning on a back-facing CameraX ImageAnalysis use case that feeds each frame to a
 * BarcodeScanProcessor, which reports results back through the BarcodeListener callbacks. onResume
 * calls startScanning and onPause calls stopScanning, so camera binding, the tips coroutine and
 * the beep player follow the visible lifecycle. The camera provider arrives from a ViewModel
 * LiveData and is rebound on every emission. Detected codes go one of two ways: batch mode hands
 * them to the host activity and restarts scanning, while single mode keeps the codes inside the
 * scan area and either delivers one or lets the user tap to choose. Permission placeholder, torch,
 * zoom, batch counter and a native ad slot all work on the same view binding.
 */
package app.qrscanner.camera

import android.content.pm.PackageManager
import android.graphics.RectF
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.android.qrscanner.ads.R as AdsR
import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.android.qrscanner.qrml.R
import app.android.qrscanner.qrml.mlkit.GraphicOverlay
import app.qrscanner.adholder.AdHolder
import app.ads.nativead.NativeAdManager
import adunits.ResourceIds as AdPlacement
import app.qrscanner.base.BillingFragment
import app.qrscanner.databinding.FragmentCameraBinding
import app.qrscanner.databinding.FragmentScanEmptyBinding
import app.qrscanner.graphic.BarcodeScanProcessor as CameraBindingCallback
import app.android.qrscanner.qrml.mlkit.ScanStatsTracker
import Utils.StringDecoder as StringCipher
import com.ethanhua.skeleton.Skeleton
import com.google.mlkit.vision.barcode.common.Barcode
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

class CameraFragment : BillingFragment(), BarcodeListener {

    /**
     * Non-null only while a scan session's tips coroutine is running; startScanning launches it
     * only when null and stopScanning cancels and clears it, so repeated starts never stack
     * coroutines.
     */
    var analyzeJob: Job? = null

    var adSkeleton: AdHolder? = null
    private var beepEnabled: Boolean = false
    /**
     * Created lazily once in startScanning and then reused on every later start.
     */
    private var beepPlayer: MediaPlayer? = null
    var cameraHandle: Camera? = null
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Applied to both the left and right channels, as a fraction of full volume.
     */
    private val beepVolume: Float = 0.1f
    /**
     * Volatile so that writes made on the main thread by startScanning and stopScanning are
     * visible to code running on other threads, such as the Dispatchers.Default coroutine.
     */
    @Volatile
    var analysisStopped: Boolean = false
    /**
     * Reset to DEFAULT_COUNT on every batch toggle and incremented once per successful batch
     * result.
     */
    private var batchCount = DEFAULT_COUNT
    private var batchMode: Boolean = false
    private var bindingActive: Boolean = false
    /**
     * Inflated once in onCreateView and kept, so later onCreateView calls return the same root
     * view.
     */
    lateinit var binding: FragmentCameraBinding
    /**
     * Inflated only when the camera permission is missing, so every use checks isInitialized
     * first.
     */
    private lateinit var emptyBinding: FragmentScanEmptyBinding
    private var imageAnalysis: ImageAnalysis? = null
    private val vibrateMillis: Long = 200L // Default vibration duration
    /**
     * Replaced by a new processor on every bindCamera call, and it is the one that receives the
     * analyzer's frames.
     */
    var zoomPresenter: CameraBindingCallback? = null

    /**
     * Mirrors the torch state; delivering a result or finding no code switches the torch off by
     * toggling when this is true.
     */
    private var torchEnabled: Boolean = false
    var mode: Int = 0

    private var lastValue: String? = null
    /**
     * Receives the final delivery from deliverBarcodes and the empty-result notification.
     */
    var sensorListener: BarcodeListener? = null
    var viewListener: ViewListener? = null

    /**
     * Stored by updatePermissionText so the placeholder texts can be reapplied when startScanning
     * shows them again.
     */
    var permissionDenied: Boolean = false

    /**
     * Rewinds after each playback so the next start() plays the beep from its beginning.
     */
    private val completionListener = MediaPlayer.OnCompletionListener { mp: MediaPlayer ->
        mp.seekTo(0)
    }

    /**
     * Plays beep sound and vibrates the device if allowed.
     * Uses internal fields for user preferences.
     */
    public fun playBeepAndVibrate() {
            // The beep depends only on the preference; vibration below is additionally skipped
            // when the activity is gone.
            if (beepEnabled) {
                beepPlayer?.start()
            }
            if (!isActivityAlive(activity)) return
            // The service is looked up by a decoded name and cast to Vibrator; any Throwable,
            // including a failed cast, is swallowed so a beep never crashes the scan.
            try {
                val vibrator = requireActivity().getSystemService(
                    StringCipher.decrypt(byteArrayOf(), byteArrayOf())
                ) as Vibrator
                // Vibrates for vibrateMillis, 200 ms.
                vibrator.vibrate(vibrateMillis)
            } catch (e: Throwable) {
                // Swallow vibrator exceptions to prevent crashes
            }
    }

    /**
     * Called from onResume and after every batch result: without permission it shows the
     * placeholder and returns; with permission it rebinds the provider if one is already known,
     * starts the tips coroutine once, and prepares the beep player.
     */
    public fun startScanning() {
        // Both isCameraAllowed and the runtime permission check must pass; context!! throws if the
        // fragment is detached.
        val permissionGranted = isCameraAllowed(context) &&
                ContextCompat.checkSelfPermission(context!!, StringCipher.decrypt(byteArrayOf(), byteArrayOf())) ==
                PackageManager.PERMISSION_GRANTED
        // When isCameraAllowed is false the placeholder is left untouched.
        if (isCameraAllowed(context)) {
            if (permissionGranted) {
                binding.emptyFl.visibility = View.GONE
            } else {
                // The placeholder is built only on the first missing-permission start; later calls
                // reuse it and only refresh its texts.
                if (isCameraAllowed(context) && !::emptyBinding.isInitialized) {
                    emptyBinding = FragmentScanEmptyBinding.inflate(layoutInflater)
                    // The permission button goes to onViewReset, and the photo row to
                    // onViewStateChanged with 1, while pictureCl passes 0.
                    emptyBinding.scanEmptyPermissionBtn.setOnClickListener { viewListener?.onViewReset(it) }
                    emptyBinding.scanPhotoCl.setOnClickListener { viewListener?.onViewStateChanged(it, 1) }
                    emptyBinding.lottieView.setAnimation(StringCipher.decrypt(byteArrayOf(), byteArrayOf()))
                    emptyBinding.lottieView.playAnimation()
                    // Clearing first keeps the placeholder as the only child of emptyFl.
                    binding.emptyFl.removeAllViews()
                    binding.emptyFl.addView(emptyBinding.root)
                }
                // Reapplies the stored denied flag so the texts match the last reported permission
                // state.
                updatePermissionText(permissionDenied)
                binding.emptyFl.visibility = View.VISIBLE
            }
        }
        // Nothing is bound or started without permission, even when isCameraAllowed is true.
        if (!permissionGranted) return

        // cameraProvider is null until the LiveData first emits; in that case the observer in
        // onViewCreated does the binding.
        cameraProvider?.let { bindCamera(it) }

        if (analyzeJob == null) {
            // Cleared before launching so the new coroutine starts in the running state.
            analysisStopped = false
            analyzeJob = CoroutineScope(Dispatchers.Default).launch {
                TipsTimerCoroutine(this@CameraFragment).run()
            }
            if (::binding.isInitialized && binding.scanContentCl.childCount > 0) {
                // Posted to run on the UI thread after the current frame's work; it removes only a
                // tagged top child.
                binding.scanArea.post(Runnable { removeLastAnimatedChild() })
            }
        }

        // Read again on every start, so a changed preference takes effect at the next resume.
        beepEnabled = ScanStatsTracker.isEnabled()

        // Initializes the beep sound player if beeping is enabled,
        // the player doesn't exist yet and the activity is available.
        if (beepEnabled && beepPlayer == null && isActivityAlive(activity)) {
            // Route volume changes to the music stream
            requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC)
            // Create a new MediaPlayer dedicated to beep sound
            val player = MediaPlayer()
            beepPlayer = player
            player.apply {
                // Set audio stream to music to respect user's media volume settings
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Register the completion listener
                setOnCompletionListener(completionListener)
                // Open the beep sound file from raw resources
                val afd = resources.openRawResourceFd(R.raw.beep)
                try {
                    // Set the MediaPlayer's data source using the raw file descriptor
                    setDataSource(
                        afd.fileDescriptor,
                        afd.startOffset,
                        afd.length
                    )
                    // MediaPlayer keeps its own reference, so the descriptor is the caller's to
                    // close once setDataSource returns.
                    afd.close()
                    // Set volume for the MediaPlayer
                    setVolume(beepVolume, beepVolume)
                    // Prepare the player to play
                    prepare()
                } catch (e: IOException) {
                    // Errors (e.g., missing file or I/O failure) are ignored
                }
            }
        }
    }

    /**
     * Removes at most one view: the topmost child of scanContentCl, and only when its tag equals
     * the decoded marker; any other top child stays.
     */
    public fun removeLastAnimatedChild() {
        if (!::binding.isInitialized) return  // 视图绑定尚未初始化时直接返回

        val container = binding.scanContentCl
        val childCount = container.getChildCount()
        if (childCount <= 0) return

        // 获取最后一个子视图（最顶层）
        val lastView = container.getChildAt(childCount - 1)
        if (lastView == null) return  // 极少数情况下子视图可能被移除

        // Kotlin != compares by equals, so any tag value equal to the marker string matches.
        if (lastView.getTag() != StringCipher.decrypt(byteArrayOf(), byteArrayOf())) return

        // 停止任何正在播放的动画
        val animation = lastView.getAnimation()
        // Cancelling before clearing stops a running animation before the view leaves the
        // hierarchy.
        if (animation != null) {
            animation.cancel()
        }
        lastView.clearAnimation()  // 完全清除动画状态

        binding.scanContentCl.removeView(lastView)

    }

    /**
     * Batch mode stops the camera while the host stores the codes, and the callback restarts
     * scanning on the main thread whether or not the store succeeded; only a success bumps the
     * counter and beeps.
     */
    override fun onBarcodesDetected(list: List<Barcode>, overlay: GraphicOverlay?) {
        if (!isCameraAllowed(context)) return
        if (batchMode) {
            // Empty frames are ignored in batch mode, so scanning continues without being stopped.
            if (list.isEmpty()) return
            stopScanning()
            (activity as BaseFragmentActivity).handleBatchResult(list, overlay, lastValue) { success: Boolean ->
                CoroutineScope(Dispatchers.Main).launch {
                    startScanning()
                }
                if (success) {
                    batchCount++
                    updateBatchCount()
                    playBeepAndVibrate()
                }
                Unit
            }
        } else {
                // Single mode stops scanning for every frame, empty ones included; nothing here
                // restarts it.
                stopScanning()
                CoroutineScope(Dispatchers.Main).launch {
                    // A single code, or no overlay to map coordinates, skips the area filter; for
                    // example one code is delivered after a 500 ms pause.
                    if (list.size <= 1 || overlay == null) {
                        if (list.isEmpty()) {
                            onNoBarcodeDetected()
                            sensorListener?.onNoBarcodeDetected()
                            return@launch
                        }
                        delay(500L)
                        deliverBarcodes(list, overlay)
                        return@launch
                    }
                    val barcodeList = ArrayList<Barcode>()
                    val rectList = ArrayList<RectF>()
                    // Coordinate mapping runs off the main thread; the coroutine resumes on Main
                    // before touching views again.
                    withContext(Dispatchers.Default) {
                        // Keep only the barcodes whose view-space bounds lie inside the scan area
                        val area = binding.scanAreaPadding
                        val left = area.left
                        val right = area.right
                        val top = area.top
                        val bottom = area.bottom
                        // graphics[index] pairs each barcode with the overlay graphic at the same
                        // position, read under overlay.lock, so the overlay must hold one graphic
                        // per barcode in list order.
                        list.forEachIndexed { index, barcode ->
                            val boundingBox = barcode.boundingBox ?: return@forEachIndexed
                            val rect = RectF(boundingBox)
                            val graphic = synchronized(overlay.lock) {
                                overlay.graphics[index]
                            }
                            // translateX can mirror, so the ends are reordered: image left 100 and
                            // right 300 mapping to 620 and 420 give a view rect from 420 to 620.
                            val x1 = graphic.translateX(rect.left)
                            val x2 = graphic.translateX(rect.right)
                            rect.left = min(x1, x2)
                            rect.right = max(x1, x2)
                            rect.top = graphic.translateY(rect.top)
                            rect.bottom = graphic.translateY(rect.bottom)
                            // Containment is inclusive: with an area spanning 0 to 1000, a rect
                            // from 0 to 1000 is kept, while one reaching 1001 is dropped.
                            if (!(rect.left < left) && !(rect.right > right) &&
                                !(rect.top < top) && !(rect.bottom > bottom)
                            ) {
                                rectList.add(rect)
                                barcodeList.add(barcode)
                            }
                        }
                    }
                    // With two or more codes inside the area, the choice is left to a touch on the
                    // scan area and nothing is delivered here.
                    if (barcodeList.size > 1) {
                        // Let the user pick one of several barcodes by touch
                        binding.scanAreaPadding.setOnTouchListener(
                            BarcodeTouchListener(barcodeList, rectList, this@CameraFragment, overlay)
                        )
                        return@launch
                    }
                    // If no code lies inside the area, the first detected code is delivered
                    // instead.
                    if (barcodeList.isEmpty()) {
                        barcodeList.add(list[0])
                    }
                    delay(500L)
                    if (!isActivityAlive(activity)) return@launch
                    // Delivery is skipped while the host still reports pending results.
                    if ((activity as BaseFragmentActivity).pendingResultCount() != 0) return@launch
                    deliverBarcodes(barcodeList, overlay)
                }
            }
    }

    /**
     * Forwards the chosen codes and, if the torch is on, toggles it off, which also clears
     * lightCl's selected state.
     */
    fun deliverBarcodes(list: List<Barcode>, overlay: GraphicOverlay?) {
        sensorListener?.onBarcodesDetected(list, overlay)
        if (torchEnabled) {
            toggleTorch(binding.lightCl)
        }
    }

    /**
     * Unbinds every use case, stops the frame processor, marks analysis stopped, cancels the tips
     * coroutine and removes the tagged animated view.
     */
    public fun stopScanning() {
        cameraProvider?.unbindAll()
        zoomPresenter?.stop()
        analysisStopped = true
        analyzeJob?.cancel()
        analyzeJob = null
        removeLastAnimatedChild()
    }

    /**
     * Tears down the previous binding and processor, then builds a fresh processor and analysis
     * use case and binds them to the back lens for this fragment's lifecycle.
     */
    public fun bindCamera(cameraProvider: ProcessCameraProvider) {
        cameraProvider.unbindAll()
        cameraHandle = null
        cameraProvider.unbind(imageAnalysis)
        cameraHandle = null
        zoomPresenter?.stop()
        bindingActive = true
        if (isCameraAllowed(context)) {
            zoomPresenter = CameraBindingCallback(context!!, this)
            val analysis = ImageAnalysis.Builder().build()
            imageAnalysis = analysis
            // The analyzer runs on the main executor, so frame processing and the resulting
            // listener callbacks start on the UI thread.
            analysis.setAnalyzer(ContextCompat.getMainExecutor(context!!)) { imageProxy ->
                zoomPresenter?.processImageProxy(imageProxy, binding.graphicOverlay)
            }
            try {
                cameraHandle = cameraProvider.bindToLifecycle(
                    this,
                    CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build(),
                    imageAnalysis
                )
            } catch (th: Throwable) {
                showToastResource(R.string.msg_camera_framework_bug)
                stopScanning()
            }
        }
        // The zoom bar is reset on every call, even when isCameraAllowed is false.
        binding.zoomSeekBar.setProgress(0)
    }

    fun updatePermissionText(permissionDenied: Boolean) {
        // Stored before the checks, so a flag set while the placeholder does not exist is still
        // applied by the next startScanning.
        this.permissionDenied = permissionDenied
        if (!isCameraAllowed(context)) {
            return
        }
        if (!::emptyBinding.isInitialized) return
        // Denied shows describe_2, hides the describe view, labels the button go_setting and shows
        // the setup steps; otherwise the button says allow and the steps are hidden.
        emptyBinding.scanEmptyPermissionDescribe.setText(
            getString(if (permissionDenied) R.string.permission_camera_describe_2 else R.string.permission_camera_describe)
        )
        emptyBinding.scanEmptyPermissionDescribe.setVisibility(if (!permissionDenied) View.VISIBLE else View.GONE)
        emptyBinding.scanEmptyPermissionBtn.setText(getString(if (permissionDenied) R.string.go_setting else R.string.allow))
        emptyBinding.scanEmptyPermissionOperatorSetup.setVisibility(if (permissionDenied) View.VISIBLE else View.GONE)
    }

    /**
     * For example, after a toggle the count is 0 and the badge is hidden; the first success shows
     * 1.
     */
    fun updateBatchCount() {
        // Show the count only if batchCount > 0, otherwise hide it
        binding.batchCountTv.setVisibility(if (batchCount > 0) View.VISIBLE else View.GONE)
        // Update the TextView displaying the current batch count
        binding.batchCountTv.text = batchCount.toString()
    }
    /**
     * An empty result only switches the torch off when it is on.
     */
    override fun onNoBarcodeDetected() {
        if (!isCameraAllowed(context)) {
            return
        }
        if (!torchEnabled) {
            return
        }
        val container = binding.lightCl
        toggleTorch(container)
    }

    /**
     * Reusing the binding returns the same root after the view is recreated; onViewCreated
     * re-registers every listener on it.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentCameraBinding.inflate(inflater)
        }
        return binding.root
    }

    /**
     * Switches the torch off on the last bound camera, if any, so it does not stay lit after the
     * fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        val cameraControl = cameraHandle
        if (cameraControl != null) {
            cameraControl.getCameraControl()?.enableTorch(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the camera is bound only while the fragment is resumed.
        stopScanning()
    }

    override fun onResume() {
        super.onResume()
        startScanning()
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // 1. Get the status bar height using ImmersionBar
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)

        // 2. Set the height of the status bar view to match the status bar
        binding.statusBarView.getLayoutParams().height = statusBarHeight

        // 3. The scan tips sit inside a ConstraintLayout
        val layoutParams = binding.scanTips.getLayoutParams()
        val constraintLayoutParams =
            layoutParams as ConstraintLayout.LayoutParams
        // Add a small margin (10dp) below the status bar
        val marginPx = (10 * getContext()!!.getResources().getDisplayMetrics().density + 0.5).toInt()

        // 4. Apply the new margins to the scan tips
        constraintLayoutParams.topMargin = statusBarHeight + marginPx
        // Update the view's layout params
        binding.scanTips.setLayoutParams(constraintLayoutParams)

        binding.lightCl.setOnClickListener { toggleTorch(it) }
        binding.pictureCl.setOnClickListener { viewListener?.onViewStateChanged(it, 0) }
        binding.zoomSeekBar.setOnSeekBarChangeListener(ZoomSeekListener(this))
        binding.zoomMin.setOnClickListener { binding.zoomSeekBar.progress = 0 }
        binding.zoomMax.setOnClickListener { binding.zoomSeekBar.progress = binding.zoomSeekBar.max }
        binding.batchCl.setOnClickListener { toggleBatch(it) }


        // Start observing camera provider and bind camera when ready
        if (isActivityAlive(activity)) {
            // Scoped to this fragment, so the provider request survives configuration changes.
            val cameraProvider = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application)
            )[CameraProviderViewModel::class.java]
            val liveData = cameraProvider.cameraProvider

            // Each emission stores the provider and rebinds; observing with viewLifecycleOwner
            // stops delivery once the view is destroyed.
            liveData.observe(viewLifecycleOwner) { provider: ProcessCameraProvider ->
                this.cameraProvider = provider
                bindCamera(provider)
            }
        }
        val mmkv = MMKV.defaultMMKV()
        // Reads a stored flag under the decoded key; the default false means the ad slot is shown.
        val hideAd = mmkv.decodeBool(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), false)
        binding.adViewFl.visibility = if (hideAd) View.GONE else View.VISIBLE

        // Only load ad if it isn't hidden
        if (!hideAd) {
            // A new holder is made on every view creation, so the skeleton check below always
            // finds it empty.
            adSkeleton = AdHolder(binding.adViewFl)
            val frame = adSkeleton!!.container
            frame.removeAllViews()

            // Show shimmer placeholder until real ad loads
            if (adSkeleton!!.skeleton == null) {
                val container = adSkeleton!!.container
                adSkeleton!!.skeleton = Skeleton.bind(container)
                    .load(AdsR.layout.view_skeleton_ad)
                    .duration(2000)
                    .color(AdsR.color.color_55C4C4C4)
                    .show()
            }
            // Start loading the native ad
            if (isCameraAllowed(context)) {
                // Both callbacks are empty, so the load result is not handled here.
                NativeAdManager.loadNativeAd(getContext()!!, AdPlacement.CAMERA_TIPS, {
                }) {}
            }
        }
    }

    public fun toggleTorch(view: View) {
        // The flag flips even when no camera is bound; the torch then follows only if a camera
        // handle exists.
        torchEnabled = !torchEnabled
        if (cameraHandle != null) {
            cameraHandle!!.getCameraControl()?.enableTorch(torchEnabled)
        }
        // The button's selected state tracks the flag, so after the first tap both are on.
        view.setSelected(torchEnabled)
    }

    /** Batch mode keeps scanning and counts the codes the host stores instead of opening each result. */
    fun toggleBatch(view: View) {
        batchMode = !batchMode
        // Every toggle, on or off, resets the count to 0 and hides the badge.
        batchCount = DEFAULT_COUNT
        updateBatchCount()
        view.isSelected = batchMode
    }

    companion object {
        /**
         * Starting value of the batch counter, applied at creation and on every batch toggle.
         */
        private const val DEFAULT_COUNT = 0
    }
}
