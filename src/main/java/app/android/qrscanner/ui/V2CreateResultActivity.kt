/*
 * Shows one created code entry loaded by id and lets the user act on it: toggle collected, share
 * or save its image, copy its text, open it, edit its styling and flip between the plain and
 * styled views. onCreate binds the layout, registers the styling receiver and issues a query
 * through the CreateViewModel, whose result goes to resultObserver. showContent then decides which
 * code view, loading state and ads appear. Both edits, the styling broadcast and the collected
 * toggle, go through the view model's update and set resultChanged, which finishWithResult returns
 * to the caller. onClick serves every routed click and acts only with a positive entityId and a
 * loaded createInfo.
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
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.LoadingAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.android.qrcreate.ui.QREditActivity
import app.android.qrscanner.R
import app.android.qrscanner.ads.nativead.ResultNativeBannerAdView
import app.android.qrscanner.common.widget.QRCodeView
import app.android.qrscanner.common.widget.hightlight.HighLightLayout
import app.android.qrscanner.db.entity.CreateInfoEntity
import app.android.qrscanner.db.entity.DataType

import app.firebase.AnalyticsLogger.EventLogger as AnalyticsLogger
import app.callbacks.ResultObserver
import app.binding.ResultScreenBinding
import Utils.StringDecoder
import app.dialog.OptionSheet
import app.dialog.QrCodeDialog as PreviewDialog
import kotlinx.coroutines.CoroutineScope
import app.util.IntentUtils.IntentLauncher as IntentUtils
import kotlinx.coroutines.Dispatchers
import app.ui.loading.LoadingDialog
import app.qrcode.QRCodeUtils
import app.perm.GuideHighlightCoroutine
import app.perm.ResultClickListener
import kotlinx.coroutines.launch
import app.util2.ClipboardHelper
import app.util2.ResultHandler
import app.util2.ResultHandler.DrawableResources
import app.create.viewmodel.CreateViewModel

import com.gyf.immersionbar.ImmersionBar

import java.io.File

/**
 * Private alias so calls here read as logEvent; it only forwards the text to logStringEvent.
 */
private fun AnalyticsLogger.logEvent(description: String) = logStringEvent(description)

/**
 * Implements View.OnClickListener itself, so one onClick serves all nine views registered in
 * onCreate and tells them apart by identity.
 */
class V2CreateResultActivity : BaseResultActivity(), View.OnClickListener {

    // Assigned once in onCreate, after every required view is found; reading it earlier throws
    // UninitializedPropertyAccessException, and FlipAnimatorListener reads it as well.
    lateinit var views: ResultScreenBinding
    // Built on first access by invoking ControllerFactory; getController casts the result to
    // CreateViewModel, so every call fails with ClassCastException if the factory returns another
    // type.
    private val controller by lazy(ControllerFactory)

    // Held so onDestroy can dismiss a sheet or preview still on screen; showPreviewDialog also
    // cancels the previous preview before opening a new one.
    private var bottomSheet: OptionSheet? = null
    private var previewDialog: PreviewDialog? = null
    // Set when the editor is opened from the header; onRestart then re-queries the entry.
    var reloadOnRestart = false
    // Becomes true after an update through the view model and is returned as an extra by
    // finishWithResult.
    private var resultChanged = false
    // Path of the image file written when the thumbnail is shared; onDestroy deletes it if it is
    // non-blank and the file exists.
    private var tempFilePath: String? = null
    // Plain and styled images behind shareButton and qrCodeView; the thumbnail share treats null
    // as not ready and shows a message instead of sharing.
    var imageBitmap: Bitmap? = null
    var styledBitmap: Bitmap? = null
    // Created in onCreate for openButton; showContent runs it during loading and stops it once
    // content is shown.
    var openButtonAnimator: LoadingAnimator? = null

    // Stays -1 unless the launching intent carries a positive id; onClick refuses every action
    // while it is zero or negative.
    private var entityId: Long = -1L
    var createInfo: CreateInfoEntity? = null

    // Observes the view model's result from onCreate onward, bound to this activity as lifecycle
    // owner.
    private val resultObserver = ResultObserver(this, 5)

    // Applies the styling sent back by the editor to the shown entry
    private val codeReceiver = object : BroadcastReceiver() {
        // Ignores a null intent and any broadcast that arrives before an entry is loaded. Missing
        // extras fall back to -1 for numbers and an empty string for texts, so the entry is
        // overwritten with those defaults instead of keeping its old values; a broadcast lacking
        // one side text blanks that side.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || createInfo == null) return

            val id = intent.getLongExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1L)
            val fg = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
            val bg = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
            val logoT = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
            val logoV = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
            val upT = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
            val upC = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
            val downT = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
            val downC = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
            val leftT = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
            val leftC = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)
            val rightT = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: ""
            val rightC = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1)

            // Copying the var into a local lets the compiler smart-cast it and keeps one object
            // for all the writes below.
            val info = createInfo
            if (info != null) {
                // The broadcast id replaces the entry's id, and isBeautify is forced true; from
                // then on showContent picks qrCodeView and confirmExit skips its sheet.
                info.id = id
                info.isBeautify = true
                info.fg = fg
                info.bg = bg
                info.logoT = logoT
                info.logoV = logoV
                info.upT = upT
                info.upC = upC
                info.downT = downT
                info.downC = downC
                info.leftT = leftT
                info.leftC = leftC
                info.rightT = rightT
                info.rightC = rightC
                // Persists the entry through the view model, then records the change for
                // finishWithResult.
                getController().update(this@V2CreateResultActivity, info)
                resultChanged = true
            }
        }
    }

    private fun showMessage(id: Int) = showToastResId(id)

    // Casts the lazily built controller; every view-model call in this activity goes through here.
    fun getController(): CreateViewModel = controller as CreateViewModel

    // Finishes at once when no entry is loaded or the entry is already styled. Otherwise it shows
    // an OptionSheet whose cancel and confirm go to ResultClickListener with codes 0 and 1, keeps
    // it for onDestroy and returns without finishing. Example: an entry with isBeautify false
    // shows the sheet and the activity stays open.
    fun confirmExit() {
        var shouldRestore = false

        // return@run leaves only this block; shouldRestore records that the sheet was shown so the
        // finish below is skipped.
        run {
            val info = createInfo
            if (info == null || info.isBeautify) {
                return@run
            }

            val sheet = OptionSheet().also {
                it.cancelListener = ResultClickListener(this, 0)
                it.confirmListener = ResultClickListener(this, 1)
            }
            bottomSheet = sheet
            sheet.show(supportFragmentManager, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            shouldRestore = true
        }

        if (shouldRestore) return

        finishWithResult()
    }

    // Marks both the tab and its parent, and the cast throws if that parent is not a ViewGroup.
    // The text color then switches between two color resources by state.
    fun setTabSelected(tab: TextView, selected: Boolean) {
        tab.parent.also { (it as ViewGroup).isSelected = selected }
        tab.isSelected = selected
        tab.setTextColor(getColor(if (selected) 2131099727 else 2131099717))
    }

    // Packs the loaded entry into an Intent for QREditActivity: text, id, both colors, the four
    // side colors as one int array and the four side texts as one list, both in up, down, left,
    // right order, plus logo type and value. With no entry nothing starts, but the analytics event
    // is still logged.
    fun openEditor() {
        val info = createInfo
        if (info != null) {
            val id = info.id
            val text = info.codeContent
            val fg = info.fg
            val bg = info.bg
            val colors = intArrayOf(info.upC, info.downC, info.leftC, info.rightC)
            val texts = arrayListOf(info.upT, info.downT, info.leftT, info.rightT)
            val logos = arrayListOf(info.logoT, info.logoV)

            val intent = Intent().also { intent ->
                intent.setClass(this, QREditActivity::class.java)
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), text)
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), id)
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fg)
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), bg)
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), colors)
                intent.putStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), texts)
                intent.putStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), logos)
            }
            startActivity(intent)
        }
        AnalyticsLogger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    // With no positive id or no loaded entry, every click only shows a message, so the
    // createInfo!! uses below are reached only with an entry present.
    override fun onClick(view: View) {
        if (entityId <= 0 || createInfo == null) {
            showMessage(2131755296)
            return
        }

        when (view) {
            // Flips the collected flag in memory, rewrites the id from entityId and persists; a
            // second tap flips it back.
            views.logoView -> {
                val info = createInfo!!.also {
                    it.id = entityId
                    it.collected = !it.collected
                }
                getController().update(this, info)
                resultChanged = true
                AnalyticsLogger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            // Refuses when the visible code view's bitmap is missing. Otherwise it shares the
            // styled bitmap if qrCodeView is visible and the plain one if not, under a loading
            // dialog that the callback dismisses. The saved path is kept for deletion in
            // onDestroy, and a null or blank path shows an error message.
            views.thumbnailView -> {
                if ((views.shareButton.visibility == View.VISIBLE && imageBitmap == null) ||
                    (views.qrCodeView.visibility == View.VISIBLE && styledBitmap == null)
                ) {
                    showMessage(2131755296)
                } else {
                    val loadingDialog = LoadingDialog(this)
                    loadingDialog.show()
                    val sourceBitmap =
                        if (views.qrCodeView.visibility == View.VISIBLE) styledBitmap!! else imageBitmap!!
                    QRCodeUtils.shareBitmap(this, sourceBitmap) { savedPath ->
                        tempFilePath = savedPath
                        loadingDialog.dismiss()
                        if (savedPath.isNullOrBlank()) {
                            showMessage(2131755126)
                        }
                    }
                    AnalyticsLogger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            // The flag is set before the editor opens, so the onRestart after returning re-queries
            // the entry.
            views.headerLayout -> {
                reloadOnRestart = true
                openEditor()
            }
            // Copies only while the content layout is not selected, then selects the title tab;
            // taps while it is selected do nothing.
            views.contentLayout -> {
                if (!views.contentLayout.isSelected) {
                    ClipboardHelper.copyToClipboard(this, createInfo!!.codeContent)
                    showMessage(2131755380)
                    setTabSelected(views.titleText, true)
                    AnalyticsLogger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            // Without storage permission it only requests permission and returns, so the user must
            // tap again after granting. With shareButton visible the plain bitmap is used;
            // otherwise qrCodeView is rendered over the entry's bg, or -1 with no entry. A null
            // bitmap ends the click here.
            views.actionLayout -> {
                if (!hasStoragePermission()) {
                    requestStoragePermission()
                    return
                }

                showLoadingDialog()
                val bitmap = if (views.shareButton.visibility != View.VISIBLE) {
                    QRCodeUtils.viewToBitmap(views.qrCodeView, createInfo?.bg ?: -1)
                } else {
                    imageBitmap
                } ?: return

                // The file goes to the public Downloads folder, named by the current time in
                // milliseconds plus a fixed suffix, e.g. 1234567890 followed by that suffix.
                val pdfDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
                val pdfFileName = System.currentTimeMillis().toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                // The callback ignores its argument and dismisses loading; unless the activity is
                // finishing, it shows a message and shares the file by that name.
                QRCodeUtils.saveBitmapsAsPdf(
                    this,
                    arrayListOf(bitmap),
                    pdfDir,
                    pdfFileName
                ) { _ ->
                    dismissLoadingDialog()
                    if (!isFinishing) {
                        showMessage(2131755307)
                        IntentUtils.shareFile(this, pdfFileName, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
                AnalyticsLogger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            // Logs first, then takes one path: while adLoading an action dialog, once adLoaded the
            // result options, otherwise the entry is opened directly by the type detected from its
            // label. showContent sets adLoaded for detected types 6 and 10.
            views.footerLayout -> {
                AnalyticsLogger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                when {
                    adLoading -> {
                        createInfo?.let { showActionDialog(it.codeContent) }
                    }
                    adLoaded -> {
                        createInfo?.let { showResultOptions(this, it.codeContent) }
                    }
                    else -> {
                        val info = createInfo!!
                        val resolver = DrawableResources.resolver
                        val detectedType = resolver.detectType(
                            this,
                            resolver.getLabelForType(this, info.createType, info.createTypeInt)
                        )
                        ResultHandler.actions.openResult(
                            this,
                            detectedType,
                            info.codeContent
                        )
                    }
                }
            }
            // Hides the highlight overlay, then previews the plain bitmap without labels; the
            // qrCodeView branch passes true so labels and colors are applied.
            views.shareButton -> {
                views.highlightLayout.visibility = View.GONE
                showPreviewDialog(imageBitmap, false)
            }
            views.qrCodeView -> {
                showPreviewDialog(styledBitmap, true)
            }
            // Flips only once openButton is hidden, which happens after showContent(true).
            // animateRefresh disables this layout until FlipAnimatorListener re-enables it, so a
            // disabled layout takes no taps during a flip.
            views.bottomLayout -> {
                if (views.openButton.visibility != View.VISIBLE) {
                    animateRefresh()
                    AnalyticsLogger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

    // Returns resultChanged as an extra under the custom result code -200, then finishes;
    // confirmExit calls this when no sheet is needed.
    fun finishWithResult() {
        val intent = Intent().also {
            it.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), resultChanged)
        }
        setResult(-200, intent)
        finish()
    }

    // Disabling bottomLayout first stops a second flip from starting mid-animation;
    // FlipAnimatorListener re-enables it when the second half starts.
    fun animateRefresh() {
        views.bottomLayout.isEnabled = false

        // Runs on favoriteButton from 0 to 360 over 500 ms with a linear curve, alongside the
        // flip.
        val spinner = ObjectAnimator.ofFloat(views.favoriteButton, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0f, 360f).also {
            it.duration = 500
            it.interpolator = LinearInterpolator()
            it.start()
        }

        // Flip from whichever code view is shown to the other one
        val front: View
        val back: View
        // An INVISIBLE shareButton means qrCodeView is the one showing, so qrCodeView becomes the
        // front; after each flip FlipAnimatorListener leaves exactly the back view visible.
        if (views.shareButton.visibility == View.INVISIBLE) {
            front = views.qrCodeView
            back = views.shareButton
        } else {
            front = views.shareButton
            back = views.qrCodeView
        }

        // The halves take 500 ms each: front goes from 0 to 90 with an accelerating curve, then
        // back from -90 to 0 with a decelerating curve, about 1000 ms in all.
        val hideAnimator = ObjectAnimator.ofFloat(front, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0f, 90f).also {
            it.duration = 500
            it.interpolator = AccelerateInterpolator()
        }

        val showAnimator = ObjectAnimator.ofFloat(back, StringDecoder.decode(byteArrayOf(), byteArrayOf()), -90f, 0f).also {
            it.duration = 500
            it.interpolator = DecelerateInterpolator()
        }

        // Only the first half starts here; the listener starts the second half when the first
        // ends, after hiding front.
        hideAnimator.addListener(FlipAnimatorListener(front, showAnimator, back, this))
        hideAnimator.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the binding below casts the root to ConstraintLayout.
        val rootView = layoutInflater.inflate(R.layout.activity_v2_create_result, null, false)
        // Every view of the layout has to be present; the id of the first missing one is reported
        var missingId = 2131296326
        // Each lookup first stores its id in missingId, so when one returns null the run yields
        // null and missingId names that view. Example: if the first lookup succeeds and the second
        // fails, missingId holds 2131296352. A view of the wrong type throws ClassCastException
        // from the cast instead. Several views are looked up only to confirm they exist and are
        // not kept.
        val binding = run {
            val adBanner = StringDecoder.findChildViewById(rootView, missingId) as ResultNativeBannerAdView? ?: return@run null
            missingId = 2131296352
            val icon = StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296361
            val headerLayout = StringDecoder.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131296362
            StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296363
            StringDecoder.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = 2131296410
            val logoView = StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296423
            StringDecoder.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131296427
            val contentLayout = StringDecoder.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131296428
            StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296429
            val titleText = StringDecoder.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = 2131296625
            val highlightLayout = StringDecoder.findChildViewById(rootView, missingId) as HighLightLayout? ?: return@run null
            missingId = 2131296808
            val footerLayout = StringDecoder.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131296809
            StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296810
            val subtitleText = StringDecoder.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = 2131296823
            val actionLayout = StringDecoder.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131296824
            StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296825
            StringDecoder.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = 2131296892
            val qrCodeView = StringDecoder.findChildViewById(rootView, missingId) as QRCodeView? ?: return@run null
            missingId = 2131296893
            val shareButton = StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296896
            StringDecoder.findChildViewById(rootView, missingId) as LinearLayout? ?: return@run null
            missingId = 2131296903
            val openButton = StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296904
            val extraIcon = StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296907
            val urlText = StringDecoder.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = 2131296909
            val favoriteButton = StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131296910
            val bottomLayout = StringDecoder.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131296922
            val extraText = StringDecoder.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            missingId = 2131297030
            val thumbnailView = StringDecoder.findChildViewById(rootView, missingId) as ImageView? ?: return@run null
            missingId = 2131297110
            StringDecoder.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@run null
            missingId = 2131297113
            val dividerView = StringDecoder.findChildViewById(rootView, missingId) ?: return@run null
            missingId = 2131297112
            val resultText = StringDecoder.findChildViewById(rootView, missingId) as TextView? ?: return@run null
            ResultScreenBinding(
                rootView as ConstraintLayout,
                adBanner,
                icon,
                headerLayout,
                logoView,
                contentLayout,
                titleText,
                highlightLayout,
                footerLayout,
                subtitleText,
                actionLayout,
                qrCodeView,
                shareButton,
                openButton,
                extraIcon,
                urlText,
                favoriteButton,
                bottomLayout,
                extraText,
                thumbnailView,
                dividerView,
                resultText
            )
        }
        // Turns the failed lookup into a NullPointerException whose message ends with the resource
        // name of missingId.
        if (binding == null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
        }

        views = binding
        setContentView(rootView)

        // Registered as not exported, so codeReceiver gets only broadcasts from this app;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(
            this,
            codeReceiver,
            IntentFilter().also { it.addAction(StringDecoder.decode(byteArrayOf(), byteArrayOf())) },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Passes dividerView as the title bar view, sets dark status and navigation icons over one
        // color resource, and init applies the settings.
        ImmersionBar.with(this).apply {
            titleBar(views.dividerView)
            statusBarDarkFont(true)
            statusBarColor(2131099738)
            navigationBarDarkIcon(true)
            navigationBarColor(2131099738)
            init()
        }

        views.resultText.text = getString(2131755399)
        // The icon uses ResultClickListener with code 2 instead of onClick.
        views.icon.setOnClickListener(ResultClickListener(this, 2))
        setTabSelected(views.titleText, false)

        // openButton is given to LoadingAnimator here; showContent starts or stops it.
        openButtonAnimator = LoadingAnimator(views.openButton, 11)
        views.logoView.setOnClickListener(this)
        views.thumbnailView.setOnClickListener(this)
        views.headerLayout.setOnClickListener(this)
        views.contentLayout.setOnClickListener(this)
        views.actionLayout.setOnClickListener(this)
        views.footerLayout.setOnClickListener(this)
        views.shareButton.setOnClickListener(this)
        views.qrCodeView.setOnClickListener(this)
        views.bottomLayout.setOnClickListener(this)

        // The anonymous listener overrides nothing, so only the interface's own default behavior
        // runs.
        views.highlightLayout.setOnRectClickListener(
            object : HighLightLayout.OnRectClickListener {}
        )

        // Observation starts before the query below is issued.
        getController().result.observe(this, resultObserver)

        // Without a positive id nothing is queried, the code views keep their layout visibility
        // and every click hits onClick's guard.
        entityId = intent.getLongExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1L)
        if (entityId > 0) {
            // showContent(false) is the loading state, with both code views hidden and openButton
            // visible with its animator running.
            showContent(false)
            getController().queryCreateById(this, entityId)
        }
    }

    // Dismisses held dialogs, destroys the banner's native ad objects, unregisters the receiver
    // and deletes the temporary share file; runCatching discards any failure of that deletion.
    override fun onDestroy() {
        bottomSheet?.dismiss()
        bottomSheet = null
        previewDialog?.dismiss()
        previewDialog = null

        views.adBanner.apply {
            nativeAdView?.destroy()
            nativeAdView = null
            nativeAd?.destroy()
            nativeAd = null
        }

        unregisterReceiver(codeReceiver)
        setResult(RESULT_OK)
        tempFilePath?.takeIf { it.isNotBlank() }?.let { path ->
            runCatching {
                with(File(path)) {
                    if (exists()) delete()
                }
            }
        }
        super.onDestroy()
    }

    // Re-queries the same entityId on restart only while reloadOnRestart is set, which happens
    // when the editor is opened.
    override fun onRestart() {
        super.onRestart()
        if (reloadOnRestart) {
            getController().queryCreateById(this, entityId)
        }
    }

    // Back never calls super, so leaving goes through confirmExit only.
    override fun onBackPressed() {
        confirmExit()
    }

    // isFavorite false is the loading state; true shows one code view, qrCodeView for a styled
    // entry and shareButton otherwise. Example: isFavorite true with isBeautify false leaves
    // shareButton visible, qrCodeView invisible, openButton gone and its animator stopped.
    fun showContent(isFavorite: Boolean) {
        if (isFinishing) return

        views.qrCodeView.visibility = View.INVISIBLE
        views.shareButton.visibility = View.INVISIBLE
        if (isFavorite) {
            if (createInfo?.isBeautify == true) {
                views.qrCodeView.visibility = View.VISIBLE
            } else {
                views.shareButton.visibility = View.VISIBLE
            }
        }

        views.openButton.visibility = if (isFavorite) View.GONE else View.VISIBLE
        openButtonAnimator?.let {
            if (isFavorite) it.stop() else it.start()
        }

        // Plain QR codes get their type from their content
        val detectedTypeInt = if (createInfo?.createTypeInt == DataType.QRCODE.typeInt) {
            val resolver = DrawableResources.resolver
            val createType = createInfo?.createType ?: getString(DataType.QRCODE.sResId)
            resolver.getLabelForType(
                this,
                createType,
                createInfo?.createTypeInt ?: 0
            ).let { resolver.detectType(this, it) }.typeInt
        } else {
            // Any other type uses the stored int, and 0 when no entry is loaded.
            createInfo?.createTypeInt ?: 0
        }

        // For detected type 1, ads load for the content. The callback does nothing once finishing;
        // otherwise it sets a default subtitle and, when both counts are non-negative, a subtitle
        // chosen by createTypeInt and a count in parentheses. Example: counts 3 and 4 give "(7)",
        // a total over 99 uses a fixed text and a total of 0 leaves urlText unchanged.
        if (detectedTypeInt == 1) {
            val url = createInfo?.codeContent ?: ""
            loadAds(url) {
                if (!isFinishing) {
                    views.subtitleText.text = getString(2131755199)
                    if (adCountA >= 0 && adCountB >= 0) {
                        views.subtitleText.text = if (createInfo?.createTypeInt == 1) {
                            getString(2131755371)
                        } else {
                            getString(2131755295)
                        }
                        val totalCount = adCountA + adCountB
                        if (totalCount > 0) {
                            val links = if (totalCount > 99) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else totalCount.toString()
                            views.urlText.text = '('.toString() + links + ')'
                        }
                    }
                }
            }
        }

        // Types 6 and 10 set adLoaded, which sends footer clicks to showResultOptions unless
        // adLoading is set.
        val actionRequiredTypes = intArrayOf(6, 10)
        if (detectedTypeInt in actionRequiredTypes) {
            adLoaded = true
        }

        // Each call launches the guide highlight for the current state in a new scope on the main
        // dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            GuideHighlightCoroutine(isFavorite, this@V2CreateResultActivity)
        }
    }

    // Ignores a null bitmap and cancels any previous preview first. The new dialog is stored but
    // returns unshown when no entry is loaded. With useEnabled, the four labels and colors go to
    // the dialog's QR view in top, bottom, left, right order, with bg passed ahead of the colors.
    fun showPreviewDialog(
        bitmap: Bitmap?,
        useEnabled: Boolean
    ) {
        if (bitmap == null) return
        previewDialog?.cancel()

        val dialog = PreviewDialog(this, bitmap).also { previewDialog = it }
        val info = createInfo ?: return
        dialog.show()
        if (useEnabled) {
            val topT = info.upT
            val bottomT = info.downT
            val leftT = info.leftT
            val rightT = info.rightT
            dialog.qrCodeView?.setLabels(topT, bottomT, leftT, rightT)

            val bg = info.bg
            val topColor = info.upC
            val bottomColor = info.downC
            val leftColor = info.leftC
            val rightColor = info.rightC
            dialog.qrCodeView?.setMetrics(bg, topColor, bottomColor, leftColor, rightColor)
        }
    }

    companion object {
        const val ZERO = 0
    }
}
