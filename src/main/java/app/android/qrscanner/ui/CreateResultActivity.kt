/*
 * Shows one stored creation record as a QR result screen. From that screen the user can flip
 * between two renderings, copy the value, save or share an image or PDF, open the editor, or leave
 * through an exit prompt. onCreate binds the views, registers codeReceiver, sends the view model's
 * results to receiverHelper, and queries the record whose id came with the launching intent.
 * codeReceiver writes broadcast extras into resultData and saves them back through the same view
 * model. onClick does nothing but show a toast until resultId is positive and resultData is set.
 * onDestroy dismisses the dialog, releases ads and the receiver, and deletes any file saved by the
 * copy action.
 */
package app.android.qrscanner.ui

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.LoadingAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.android.firebase.FirebaseKit
import app.android.qrcreate.ui.QREditActivity
import app.android.qrscanner.ads.nativead.DefaultNativeAdView
import app.android.qrscanner.common.widget.QRCodeView
import app.android.qrscanner.common.widget.ShiningFontView
import app.android.qrscanner.common.widget.hightlight.HighLightLayout
import com.gyf.immersionbar.ImmersionBar
import app.ui.loading.LoadingDialog
import app.share.IntentActions
import databinding.ScanResultBinding
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialog.ButtonsBottomSheet
import app.dialog.QrCodeDialog
import app.listener.FlipEndListener
import app.listener.GuideViewCoroutine
import app.listener.ResultActivityClickListener
import app.listener.ResultObserver
import app.qrcode.pdf.QRCodeUtils
import app.qrcode.pdf.SaveBitmapForPdf
import app.parser.ClipboardUtil
import app.util2.ResultHandler
import app.viewmodel2.CreateViewModel
import adunits.ResourceIds
import util.Preconditions
import java.io.File

class CreateResultActivity : BaseResultActivity(), View.OnClickListener {

    companion object {
        const val defaultValue = 0
    }

    /**
     * At most one dialog is kept: showResultDialog cancels the previous one before storing a new
     * one, and onDestroy dismisses it.
     */
    var qrCodeDialog: QrCodeDialog? = null
    /**
     * Set when the editor is opened, so that onRestart queries the record again on return.
     */
    var reloadOnRestart = false
    /**
     * Path reported by the copy action's save; onDestroy deletes the file if this is non-blank.
     */
    var savedPath: String? = null

    /**
     * Shown in the dialog when backImage is tapped, and used by the copy action while qrCodeView
     * is visible.
     */
    var editedBitmap: Bitmap? = null
    /**
     * Shown in the editable dialog when qrCodeView is tapped; also the copy and PDF source while
     * backImage is visible.
     */
    var defaultBitmap: Bitmap? = null

    /**
     * The record on screen; it stays null until a query result arrives, and every click action
     * requires it.
     */
    var resultData: Cookie? = null
    /**
     * Spins menuImage while the record loads; updateViewVisibility starts and stops it.
     */
    var loadingHelper: LoadingAnimator? = null
    lateinit var binding: ScanResultBinding

    /**
     * The view model is created on first access, so the receiver and the click handlers share one
     * instance.
     */
    val managerLazy: Lazy<CreateViewModel> = lazy { CreateViewModel() }
    val manager: CreateViewModel get() = managerLazy.value
    /**
     * -1 means no record; only positive ids are queried, and onClick rejects ids of zero or below.
     */
    var resultId = -1L
    var resultReady = false
    /**
     * Checked first on a subtitle tap, ahead of useDefaultSave.
     */
    var skipSave = false
    /**
     * Set to true by updateViewVisibility for detected types 6 and 10, which routes subtitle taps
     * to the action dialog.
     */
    var useDefaultSave = false

    /**
     * Receives the view model's query results for this activity.
     */
    val receiverHelper = ResultObserver(this)
    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts only reach it while the
     * activity exists.
     */
    val codeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // BroadcastReceiver has its own resultData, so the activity's is named explicitly
            if (intent != null && this@CreateResultActivity.resultData != null) {
                // Missing extras fall back to -1 for numbers and "" for strings, so each field is
                // always overwritten.
                val id = intent.getLongExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1L)
                val priority = intent.getIntExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1)
                val sameSite = intent.getIntExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1)
                val path = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
                val comment = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
                val tag = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
                val maxAge = intent.getIntExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1)
                val label = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
                val version = intent.getIntExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1)
                val domain = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
                val ttl = intent.getIntExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1)
                val origin = intent.getStringExtra(Preconditions.decode(byteArrayOf(), byteArrayOf())) ?: ""
                val rank = intent.getIntExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1)
                // A local copy is taken because the property is a mutable var and cannot be
                // smart-cast to non-null.
                val resultData = this@CreateResultActivity.resultData
                if (resultData != null) {
                    // expiresAt takes the id extra, the same field that the share action fills
                    // with resultId.
                    resultData.expiresAt = id
                    // Once partitioned is true, updateViewVisibility shows qrCodeView instead of
                    // backImage, and back goes straight to showAdAndFinish without the bottom
                    // sheet.
                    resultData.partitioned = true
                    resultData.priority = priority
                    resultData.sameSite = sameSite
                    resultData.path = path
                    resultData.comment = comment
                    resultData.tag = tag
                    resultData.maxAge = maxAge
                    resultData.label = label
                    resultData.version = version
                    resultData.domain = domain
                    resultData.ttl = ttl
                    resultData.origin = origin
                    resultData.rank = rank
                    // Persists the changed record through the shared view model.
                    manager.update(this@CreateResultActivity, resultData)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the screen layout without a parent, so the root can be passed to setContentView
        // below.
        val rootView = layoutInflater.inflate(2131492900, null, false)
        // Holds the id being looked up, so the exception after the block can name the view that
        // was missing.
        var missingId = 2131296326
        // Binds the layout's views; a missing one ends in the exception below
        run bind@{
            val adView = ViewBindings.findChildViewById<DefaultNativeAdView>(rootView, missingId) ?: return@bind
            missingId = 2131296350
            val firstImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = 2131296398
            val secondImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = 2131296429
            val flipLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind
            missingId = 2131296592
            val highlightLayout = ViewBindings.findChildViewById<HighLightLayout>(rootView, missingId) ?: return@bind
            missingId = 2131296831
            val firstText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = 2131296832
            val secondText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = 2131296833
            val thirdText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = 2131296834
            val qrCodeView = ViewBindings.findChildViewById<QRCodeView>(rootView, missingId) ?: return@bind
            missingId = 2131296835
            val thirdImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = 2131296838
            // This view, and the ones at 146 and 162, is only checked for presence and is not
            // passed to the binding.
            ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind
            missingId = 2131296842
            val firstLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind
            missingId = 2131296843
            ViewBindings.findChildViewById<ShiningFontView>(rootView, missingId) ?: return@bind
            missingId = 2131296845
            val fourthImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = 2131296846
            val fifthImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = 2131296849
            val fourthText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = 2131296851
            val sixthImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = 2131296852
            val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind
            missingId = 2131296864
            val fifthText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            missingId = 2131296955
            val seventhImage = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@bind
            missingId = 2131297034
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind
            missingId = 2131297037
            val dividerView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@bind
            missingId = 2131297036
            val sixthText = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return@bind
            // The layout root must be a ConstraintLayout, because the binding takes it as one.
            val root = rootView as ConstraintLayout
            // The argument order must match the ScanResultBinding constructor, because several
            // arguments share a view type.
            binding = ScanResultBinding(
                root,
                adView,
                firstImage,
                secondImage,
                highlightLayout,
                firstText,
                secondText,
                thirdText,
                qrCodeView,
                thirdImage,
                firstLayout,
                fourthImage,
                fifthImage,
                fourthText,
                sixthImage,
                secondLayout,
                fifthText,
                seventhImage,
                dividerView,
                sixthText,
                flipLayout
            )
            setContentView(root)
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering to codeReceiver; only the
            // single action added here is matched.
            ContextCompat.registerReceiver(this, codeReceiver, IntentFilter().apply {
                addAction(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            }, ContextCompat.RECEIVER_NOT_EXPORTED)
            // titleBar pads the divider below the status bar, and both system bars get dark icons
            // over the same color resource.
            ImmersionBar.with(this).apply {
                titleBar(binding.divider)
                statusBarDarkFont(true)
                statusBarColor(2131099727)
                navigationBarDarkIcon(true)
                navigationBarColor(2131099727)
            }.init()
            binding.actionText.text = getString(2131755374)
            binding.iconImage.setOnClickListener(ResultActivityClickListener(this, 2))
            // Both buttons start selected; the title copy works only while selected, so it
            // succeeds once per screen.
            setButtonSelected(binding.titleText, true)
            setButtonSelected(binding.contentText, true)
            loadingHelper = LoadingAnimator(binding.menuImage, 8)
            binding.shareImage.setOnClickListener(this)
            binding.copyImage.setOnClickListener(this)
            binding.containerLayout.setOnClickListener(this)
            binding.titleText.setOnClickListener(this)
            binding.contentText.setOnClickListener(this)
            binding.subtitleText.setOnClickListener(this)
            binding.backImage.setOnClickListener(this)
            binding.qrCodeView.setOnClickListener(this)
            binding.flipButton.setOnClickListener(this)
            // Rectangle taps go to a fresh ResultObserver, separate from receiverHelper.
            binding.highlightLayout.setOnRectClickListener(ResultObserver(this))
            manager.result.observe(this, receiverHelper)
            // With no id extra the value is -1, nothing is queried, and every click only shows a
            // toast.
            resultId = intent.getLongExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), -1L)
            if (resultId > 0L) {
                // Shows the loading state (spinner, both faces hidden) until the query result
                // arrives.
                updateViewVisibility(false)
                manager.queryById(this, resultId)
            }
            // Returns after a full bind, so the throw below is reached only when a lookup returned
            // null.
            return
        }
        // Turns the failing id into its resource name for the exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    /**
     * Picks the branch by view identity against the bound views; views not listed do nothing.
     */
    override fun onClick(v: View) {
        if (resultId <= 0L || resultData == null) {
            showToastResId(2131755270)
            return
        }
        when (v) {
            binding.shareImage -> {
                // Flips secure and sets expiresAt to resultId before the update, so a second tap
                // restores secure.
                resultData!!.apply {
                    expiresAt = resultId
                    secure = !secure
                }
                manager.update(this, resultData!!)
            }
            binding.copyImage -> {
                // A visible face must have its bitmap: backImage visible needs defaultBitmap,
                // qrCodeView visible needs editedBitmap. For example, with qrCodeView visible and
                // editedBitmap null, the toast below is shown instead.
                if ((binding.backImage.visibility != View.VISIBLE || defaultBitmap != null) &&
                    (binding.qrCodeView.visibility != View.VISIBLE || editedBitmap != null)
                ) {
                    val loadingDialog = LoadingDialog(this)
                    loadingDialog.show()
                    // Picks the bitmap of the visible face, the same one required by the check
                    // above.
                    val targetBitmap: Bitmap? = if (binding.qrCodeView.visibility == View.VISIBLE) editedBitmap else defaultBitmap
                    QRCodeUtils.saveBitmapIfActive(this, targetBitmap!!) { path ->
                        savedPath = path
                        loadingDialog.dismiss()
                        // A null or blank path is reported with a toast after the loading dialog
                        // closes.
                        if (path.isNullOrBlank()) {
                            showToastResId(2131755112)
                        }
                    }
                } else {
                    showToastResId(2131755270)
                }
            }
            binding.containerLayout -> {
                // Set before leaving so that onRestart reloads any edits made in QREditActivity.
                reloadOnRestart = true
                openEditor()
            }
            binding.titleText -> {
                // Does nothing once deselected; after copying, the button turns unselected and
                // grey.
                if (!binding.titleText.isSelected) return
                ClipboardUtil.copyToClipboard(this, resultData!!.value)
                showToastResId(2131755348)
                setButtonSelected(binding.titleText, false)
            }
            binding.contentText -> {
                // Asks for permission and returns; the user must tap again after granting it.
                if (!hasStoragePermission()) {
                    requestStoragePermission()
                    return
                }
                showLoadingDialog()
                // While backImage is hidden, the live qrCodeView is captured using the record's
                // sameSite (-1 if there is no record); otherwise defaultBitmap is used.
                val scanResultBitmap = if (binding.backImage.visibility != View.VISIBLE) {
                    QRCodeUtils.captureView(binding.qrCodeView, resultData?.sameSite ?: -1)
                } else {
                    defaultBitmap
                }
                val bitmap = scanResultBitmap ?: return
                val absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                // The current time in milliseconds makes each file name different from earlier
                // saves.
                val fileName = System.currentTimeMillis().toString() + Preconditions.decode(byteArrayOf(), byteArrayOf())
                val bitmaps = arrayListOf(bitmap)
                // Runs after the PDF is written; the toast and share step are skipped if the
                // activity is finishing.
                val onSaved: (File) -> Unit = {
                    dismissLoadingDialog()
                    if (!isFinishing) {
                        showToastResId(2131755281)
                        IntentActions.shareViaIntent(this, fileName, Preconditions.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
                // The save runs on the IO dispatcher, off the main thread; SaveBitmapForPdf is
                // built and then invoked.
                CoroutineScope(Dispatchers.IO).launch { SaveBitmapForPdf(bitmaps, absolutePath, fileName, this@CreateResultActivity, onSaved)() }
                FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            }
            binding.subtitleText -> {
                // Order matters: skipSave wins, then useDefaultSave, and only then is the result
                // opened by its detected type.
                when {
                    skipSave -> {
                        resultData?.let { showAd(it.value) }
                    }
                    useDefaultSave -> {
                        resultData?.let { showActionDialog(it.value) }
                    }
                    else -> {
                        val record = resultData!!
                        // The type is detected from the record's name, and the record's value is
                        // handed to the opener.
                        ResultHandler.actions.openResult(this, ResultHandler.DrawableResources.resolver.detectType(this, record.name), record.value)
                    }
                }
            }
            binding.backImage -> {
                // Hides the highlight overlay before the dialog opens.
                binding.highlightLayout.visibility = View.GONE
                // canEdit is false, so this dialog gets no labels or style from the record.
                showResultDialog(editedBitmap, false)
            }
            // canEdit is true, so the record's labels and style are applied to the dialog's code
            // view.
            binding.qrCodeView -> showResultDialog(defaultBitmap, true)
            binding.flipButton -> {
                // Flipping is ignored while the loading spinner is visible.
                if (binding.menuImage.visibility == View.VISIBLE) return
                // Disabled so that taps during the animation cannot start a second flip.
                binding.flipButton.isEnabled = false
                // Spins flashImage one full turn (0 to 360) over 500 ms at a constant rate.
                ObjectAnimator.ofFloat(binding.flashImage, Preconditions.decode(byteArrayOf(), byteArrayOf()), 0f, 360f).apply {
                    duration = 500L
                    interpolator = LinearInterpolator()
                    start()
                }
                // Chooses direction from the current face: an invisible backImage means qrCodeView
                // turns away and backImage turns in, and the reverse otherwise.
                val (hideView, showView) = if (binding.backImage.visibility == View.INVISIBLE) {
                    binding.qrCodeView to binding.backImage
                } else {
                    binding.backImage to binding.qrCodeView
                }
                // The hide half turns 0 to 90 and speeds up; the show half turns -90 to 0 and
                // slows down, so the faces meet edge-on.
                val hideAnimator = ObjectAnimator.ofFloat(hideView, Preconditions.decode(byteArrayOf(), byteArrayOf()), 0f, 90f).apply {
                    duration = 500L
                    interpolator = AccelerateInterpolator()
                }
                val showAnimator = ObjectAnimator.ofFloat(showView, Preconditions.decode(byteArrayOf(), byteArrayOf()), -90f, 0f).apply {
                    duration = 500L
                    interpolator = DecelerateInterpolator()
                }
                // Only the hide half starts here; the show animator and both views are handed to
                // FlipEndListener.
                hideAnimator.addListener(FlipEndListener(hideView, showAnimator, showView, this))
                hideAnimator.start()
            }
        }
    }

    /**
     * Passing false enters the loading state and true shows the result face. Both faces are hidden
     * first, so at most one becomes visible.
     */
    fun updateViewVisibility(showBack: Boolean) {
        if (isFinishing) return
        binding.qrCodeView.visibility = View.INVISIBLE
        binding.backImage.visibility = View.INVISIBLE
        if (showBack) {
            // partitioned picks the face: true shows qrCodeView, and false or no record shows
            // backImage.
            if (resultData?.partitioned == true) {
                binding.qrCodeView.visibility = View.VISIBLE
            } else {
                binding.backImage.visibility = View.VISIBLE
            }
        }
        binding.menuImage.visibility = if (showBack) View.GONE else View.VISIBLE
        val helper = loadingHelper
        if (helper != null) {
            if (showBack) helper.stop() else helper.start()
        }
        // With no record the name is "", and the detected type decides which extra setup runs
        // below.
        val detectedType = ResultHandler.DrawableResources.resolver.detectType(this, resultData?.name ?: "")
        if (detectedType.typeInt == 1) {
            // For type 1, ads are loaded for the value; the callback checks isFinishing because it
            // may run after the activity closes.
            loadAds(resultData?.value ?: "") {
                if (isFinishing) return@loadAds
                binding.subtitleText.text = getString(2131755175)
                // The counts are shown only when both are non-negative. For example, 3 and 4 give
                // "(7)"; a total of 0 leaves hintText unchanged; a total above 99 uses a fixed
                // label instead of the number.
                if (adCountA >= 0 && adCountB >= 0) {
                    binding.subtitleText.text = getString(2131755269)
                    val totalCount = adCountA + adCountB
                    if (totalCount > 0) {
                        val countLabel: Any = if (totalCount > 99) Preconditions.decode(byteArrayOf(), byteArrayOf()) else totalCount
                        binding.hintText.text = "($countLabel)"
                    }
                }
            }
        }
        if (detectedType.typeInt == 6 || detectedType.typeInt == 10) {
            // This flag is only ever set here, never cleared, so it stays on for the activity's
            // lifetime.
            useDefaultSave = true
        }
        // The guide is shown from a main-thread coroutine, with the same showBack flag.
        CoroutineScope(Dispatchers.Main).launch { GuideViewCoroutine(showBack, this@CreateResultActivity).show() }
    }

    /**
     * A null bitmap opens nothing. The new dialog replaces the stored one even when no record
     * exists, but it is shown only when resultData is set.
     */
    fun showResultDialog(bitmap: Bitmap?, canEdit: Boolean) {
        bitmap ?: return
        qrCodeDialog?.cancel()
        val dialog = QrCodeDialog(this, bitmap)
        qrCodeDialog = dialog
        resultData?.let { resultData ->
            dialog.show()
            // Read-only dialogs stop after show; editable ones get the four labels and five style
            // values, in the order their setters expect.
            if (!canEdit) return
            dialog.qrCodeView?.setLabels(
                resultData.tag,
                resultData.label,
                resultData.domain,
                resultData.origin
            )
            dialog.qrCodeView?.setStyle(
                resultData.sameSite,
                resultData.maxAge,
                resultData.version,
                resultData.ttl,
                resultData.rank
            )
        }
    }

    /**
     * A selected button gets white text and an unselected one a color resource, so isSelected and
     * the color always change together.
     */
    fun setButtonSelected(view: TextView, selected: Boolean) {
        view.isSelected = selected
        view.setTextColor(getColor(if (selected) android.R.color.white else 2131099719))
    }

    /**
     * Without a record, or with a partitioned one, the screen closes through showAdAndFinish.
     * Otherwise a bottom sheet offers confirm and cancel, handled by ResultActivityClickListener
     * modes 0 and 1.
     */
    fun showExitDialog() {
        val record = resultData
        if (record != null && !record.partitioned) {
            val bottomSheetDialog = ButtonsBottomSheet()
            bottomSheetDialog.confirmListener = ResultActivityClickListener(this, 0)
            bottomSheetDialog.cancelListener = ResultActivityClickListener(this, 1)
            bottomSheetDialog.show(supportFragmentManager, Preconditions.decode(byteArrayOf(), byteArrayOf()))
        } else {
            showAdAndFinish(ResourceIds.finishId)
        }
    }

    /**
     * Starts QREditActivity only when a record exists, though the event is logged either way. The
     * int array order (maxAge, version, ttl, rank) and the list orders must match what the editor
     * reads.
     */
    fun openEditor() {
        resultData?.apply {
            val content = value
            val intent = Intent().apply {
                setClass(this@CreateResultActivity, QREditActivity::class.java)
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), content)
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), expiresAt)
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), priority)
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), sameSite)
                putExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), intArrayOf(maxAge, version, ttl, rank))
                putStringArrayListExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), arrayListOf(tag, label, domain, origin))
                putStringArrayListExtra(Preconditions.decode(byteArrayOf(), byteArrayOf()), arrayListOf(path, comment))
            }
            startActivity(intent)
        }
        FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Dismisses the dialog, releases the ad view and unregisters the receiver that onCreate
     * registered, then deletes the copied file. A failed delete is ignored.
     */
    override fun onDestroy() {
        qrCodeDialog?.dismiss()
        qrCodeDialog = null
        binding.adView.destroyAds()
        unregisterReceiver(codeReceiver)
        setResult(RESULT_OK)
        val path = savedPath
        if (!path.isNullOrBlank()) {
            try {
                File(path).run { if (exists()) delete() }
            } catch (t: Throwable) {
            }
        }
        super.onDestroy()
    }

    /**
     * Queries the record again only after the editor has been opened, so edits made there show up.
     */
    override fun onRestart() {
        super.onRestart()
        if (!reloadOnRestart) return
        manager.queryById(this, resultId)
    }

    /**
     * Back goes through showExitDialog instead of finishing directly.
     */
    override fun onBackPressed() {
        showExitDialog()
    }
}
