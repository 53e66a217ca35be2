/*
 * Shows one scan result. onCreate binds the layout and then takes one of two paths: it loads a
 * stored record by id through the view model, or it builds a new HistoryInfoEntity from intent
 * extras, saves it and calls trackScanResult to fill the content area. The ad code and the content
 * code share two flags, adsDisabled and contentLoaded. refreshContent reveals the content only
 * once both are true and shows a loading animation until then. The click handlers read historyInfo
 * for the copy, favorite, share and open actions. Back navigation goes through an interstitial ad
 * when the application's ad manager is available and otherwise finishes with a result, and
 * onDestroy releases the native ad objects.
 */
package app.android.qrscanner.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.LoadingAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers

import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.ads.nativead.ResultNativeBannerAdView
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.HistoryInfoEntity

import receivers.ActivityHelper as ActionFinisher
import app.history.PairListAdapter
import adconfig.Preferences
import app.firebase.AnalyticsLogger
import app.firebase.LabelTable
import app.perm.HideViewAction
import app.perm.MarkReadyAction as ResultAdFailedAction
import app.perm.NativeAdCallback as ResultAdLoadedAction
import app.perm.SavePreferenceLambda
import kotlinx.coroutines.launch
import app.binding.ItemBinding
import app.binding.ScanResultBinding
import app.qrcreate.scan.BarcodeFormats
import app.ads.interstitial.InterstitialAdManager
import app.ads.nativead.NativeAdManager
import app.callbacks.ResultObserver
import app.android.qrscanner.data.ParamsDataManager as ScanTracker
import app.util2.ClipboardHelper
import app.util2.DateHelper
import app.util2.ItemViewBinder
import app.util2.ProductLookupCoroutine
import app.firebase.AnalyticsLogger.EventLogger
import app.util2.ResultHandler
import app.create.viewmodel.HistoryQueryByIdCoroutine
import app.create.viewmodel.HistoryViewModel
import app.create.viewmodel.InsertOrUpdateHistoryLambda

import com.bumptech.glide.Glide
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

import Utils.StringDecoder

import kotlinx.coroutines.CoroutineScope

import java.util.ArrayList

/**
 * Acts as its own click listener for the title-bar and action buttons. Handlers that need the
 * record do nothing when historyInfo is null, but their logging calls still run.
 */
class V2ScanResultActivity : BaseResultActivity(), View.OnClickListener {
    /**
     * Together with contentLoaded, this gates the reveal in refreshContent. It is set true when
     * the stored flag at the end of onCreate is true, or in trackScanResult for long or
     * certain-type content, and false while a native ad is being requested.
     */
    var adsDisabled = false
    /**
     * Set to true by updateViewAndCallback once the content views are in place.
     */
    var contentLoaded = false

    lateinit var binding: ScanResultBinding
    /**
     * The record the handlers act on. onCreate assigns it for a new scan, and it stays null when
     * the content or type extra is empty.
     */
    var historyInfo: HistoryInfoEntity? = null
    var resultChanged = false
    val viewModel = HistoryViewModel()
    /**
     * Drives the loading animation on loadingView, which refreshContent starts or stops.
     */
    var adHelper: LoadingAnimator? = null
    /**
     * Registered on viewModel.result in onCreate.
     */
    val observer = ResultObserver(this, 6)

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The order of steps matters. The binding must exist before any view is touched, and
     * historyInfo must be built before trackScanResult reads it. The ad setup at the end runs
     * after trackScanResult, so for a new scan its adsDisabled assignment is the one that stands.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492922, null, false)
        // Builds the exception thrown when a required child view is missing from the layout
        val missingView = { id: Int ->
            NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(id))
        }
        // Each required child is looked up by id, and a missing one throws a NullPointerException
        // naming the resource, so a layout mismatch fails at startup. The lookups whose results
        // are discarded only check that the view is present.
        val nativeAdView = StringDecoder.findChildViewById(view, 2131296326) as ResultNativeBannerAdView?
            ?: throw missingView(2131296326)
        val backView = StringDecoder.findChildViewById(view, 2131296352) as ImageView?
            ?: throw missingView(2131296352)
        val collectLayout = StringDecoder.findChildViewById(view, 2131296411) as ConstraintLayout?
            ?: throw missingView(2131296411)
        StringDecoder.findChildViewById(view, 2131296412) as ImageView? ?: throw missingView(2131296412)
        val copyLayout = StringDecoder.findChildViewById(view, 2131296427) as ConstraintLayout?
            ?: throw missingView(2131296427)
        StringDecoder.findChildViewById(view, 2131296428) as ImageView? ?: throw missingView(2131296428)
        val copyText = StringDecoder.findChildViewById(view, 2131296429) as TextView?
            ?: throw missingView(2131296429)
        val openLayout = StringDecoder.findChildViewById(view, 2131296808) as ConstraintLayout?
            ?: throw missingView(2131296808)
        StringDecoder.findChildViewById(view, 2131296809) as ImageView? ?: throw missingView(2131296809)
        val openText = StringDecoder.findChildViewById(view, 2131296810) as TextView?
            ?: throw missingView(2131296810)
        val contentFrame = StringDecoder.findChildViewById(view, 2131296895) as FrameLayout?
            ?: throw missingView(2131296895)
        StringDecoder.findChildViewById(view, 2131296896) as ConstraintLayout? ?: throw missingView(2131296896)
        val iconImage = StringDecoder.findChildViewById(view, 2131296904) as ImageView?
            ?: throw missingView(2131296904)
        val loadingImage = StringDecoder.findChildViewById(view, 2131296953) as ImageView?
            ?: throw missingView(2131296953)
        val actionsLayout = StringDecoder.findChildViewById(view, 2131296954) as LinearLayout?
            ?: throw missingView(2131296954)
        val scrollView = StringDecoder.findChildViewById(view, 2131296962) as ScrollView?
            ?: throw missingView(2131296962)
        val shareLayout = StringDecoder.findChildViewById(view, 2131297031) as ConstraintLayout?
            ?: throw missingView(2131297031)
        StringDecoder.findChildViewById(view, 2131297032) as ImageView? ?: throw missingView(2131297032)
        val titleLayout = StringDecoder.findChildViewById(view, 2131297110) as ConstraintLayout?
            ?: throw missingView(2131297110)
        val titleText = StringDecoder.findChildViewById(view, 2131297112) as TextView?
            ?: throw missingView(2131297112)
        val root = view as ConstraintLayout
        // Bundles the checked views so the rest of the class reaches them through binding
        // properties.
        binding = ScanResultBinding(
            root, nativeAdView, backView, collectLayout, copyLayout, copyText, openLayout,
            openText, contentFrame, iconImage, loadingImage, actionsLayout, scrollView,
            shareLayout, titleLayout, titleText
        )
        setContentView(root)
        // Sets dark status and navigation icons on the background color and applies the status-bar
        // offset to the title bar.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(binding.titleBar)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(R.color.color_bg)
        immersionBar.navigationBarDarkIcon(true)
        immersionBar.navigationBarColor(R.color.color_bg)
        immersionBar.init()
        binding.titleView.text = getString(R.string.result)
        binding.backButton.setOnClickListener(this)
        binding.favoriteButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.copyButton.setOnClickListener(this)
        binding.openButton.setOnClickListener(this)
        // Values posted to viewModel.result reach observer while this activity's lifecycle is
        // active.
        viewModel.result.observe(this, observer)
        adHelper = LoadingAnimator(binding.loadingView, 11)
        // Starts with the label and its parent unselected and the label colored text_blue.
        setSelectedState(binding.typeLabel, b = false)

        // The default of -1 means no stored record was requested. Only positive ids trigger a
        // lookup, so an id of 0 also falls through to the new-scan path.
        val scanHistoryId = intent.getLongExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), -1L)

        if (scanHistoryId > 0L) {
            // Loads the stored record asynchronously; nothing else in this branch sets historyInfo
            // or calls trackScanResult.
            viewModel.async { viewModel.HistoryQueryByIdCoroutine(this@V2ScanResultActivity, scanHistoryId) }
        } else {
            val codeContent = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val codeType = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val imgPath = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

          // If either extra is missing or empty there is nothing to show, so the actions are
          // hidden and the empty view appears. historyInfo stays null and no record is saved or
          // tracked, though the ad setup below still runs.
          if (codeContent.isNullOrEmpty() || codeType.isNullOrEmpty()) {
                binding.shareButton.visibility = View.GONE
                binding.favoriteButton.visibility = View.GONE
                binding.actionsLayout.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            } else {

              // Classifies the content from the format string and the text. The returned type
              // supplies both the display string resource and the integer code stored in the
              // record.
              val dataType = ResultHandler.DrawableResources.resolver.detectContentType(this, codeType, codeContent)
                val typeStr = getString(dataType.sResId)
                val type = dataType.typeInt
                val now = System.currentTimeMillis()

              val img = imgPath ?: ""
              // Id 0 marks a new row. The content text is passed twice, both booleans start false,
              // and a missing image path becomes an empty string.
              historyInfo = HistoryInfoEntity(0, typeStr, type, codeContent, now, codeType, false, false, img, codeContent)
                val mmkv = MMKV.defaultMMKV()
                // The record is inserted only when this stored flag is false. decodeBool returns
                // false for an absent key, so by default every new scan is saved.
                if (!mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                    historyInfo?.let {
                        viewModel.async(InsertOrUpdateHistoryLambda(viewModel, this, it))
                    }
                }
                // Fills the content area from historyInfo, so it must follow the assignment above.
                trackScanResult()
                historyInfo?.let {
                    // Maps the record's type code to an analytics label. Unmatched codes use the
                    // else label, and a blank label suppresses the event.
                    val label = when (it.createTypeInt) {
                        DataType.BARCODE.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.CLIPBOARD.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.TEXT.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.WEBSITE_LINK.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.WIFI_CONNECTION.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.CONTACT.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.TEL.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.E_MAIL.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.SMS.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.MY_CARD.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.FACEBOOK.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.YOUTUBE.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.WHATSAPP.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.PAYPAL.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.TWITTER.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.INSTAGRAM.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.VIBER.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        DataType.SPOTIFY.typeInt -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        else -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                    if (!label.isBlank()) {
                        Firebase.analytics.logEvent(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            Bundle().apply { putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), label) }
                        )
                    }
                }
            }
        }
        // Runs on both paths. If this stored flag is true, ads are skipped and refreshContent runs
        // at once. Otherwise a timeout is scheduled, the native ad view is shown, and a native ad
        // is requested with load and failure callbacks bound to this activity.
        val mmkv = MMKV.defaultMMKV()
        if (mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
            adsDisabled = true
            refreshContent()
        } else {
                adsDisabled = false
            NativeAdManager.scheduleTimeout(HideViewAction(this))
            binding.nativeAdView.visibility = View.VISIBLE
                NativeAdManager.loadNativeAd(
                    this,
                Preferences.AD_NATIVE_TWO,
                ResultAdLoadedAction(this),
                ResultAdFailedAction(this)
            )
            }
        }

    /**
     * Returns null once the activity is finishing or destroyed, so callers neither show nor load
     * ads then; otherwise it returns the application's cache field.
     */
    @JvmName("getLiveAdManager") fun getAdManager(): InterstitialAdManager? = if (this.isFinishing || this.isDestroyed) null else (this.application as MyApplication).cache

    /**
     * Reveals the content only when adsDisabled and contentLoaded are both true. For example,
     * adsDisabled true with contentLoaded false keeps the container INVISIBLE, the loading view
     * VISIBLE and the animator running. With both true, the container is shown, the loading view
     * is hidden and the animator stops.
     */
    fun refreshContent() {
        // Callbacks can arrive after the activity ends, so view updates are skipped then.
        if (this.isFinishing || this.isDestroyed) return
        // INVISIBLE rather than GONE keeps the container's space in the layout while it is hidden.
        binding.contentContainer.visibility = if (adsDisabled && contentLoaded) View.VISIBLE else View.INVISIBLE
        binding.loadingView.visibility = if (adsDisabled && contentLoaded) View.GONE else View.VISIBLE
        adHelper?.let { if (adsDisabled && contentLoaded) it.stop() else it.start() }
    }

    /**
     * Destroys the banner's native ad view and ad and clears both references before the superclass
     * call.
     */
    override fun onDestroy() {
        val bannerView = binding.nativeAdView
        bannerView.nativeAdView?.destroy()
        bannerView.nativeAdView = null
        bannerView.nativeAd?.destroy()
        bannerView.nativeAd = null
        setResult(RESULT_OK)
        super.onDestroy()
    }

    /**
     * Without a live ad manager the activity finishes with its result directly. Otherwise the back
     * interstitial is shown, its completion lambda runs SavePreferenceLambda with true, and the
     * activity is not finished here.
     */
    override fun onBackPressed() {
        val adManager = getAdManager()
        if (adManager == null) {
            finishWithResult()
        } else {
            adManager.showAd(
                this,
                Preferences.AD_INTERSTITIAL_BACK_ONE,
                0,
                { SavePreferenceLambda(this).invoke(true) }
            )
        }
    }

    /**
     * Resets the label and its parent to unselected each time the activity returns to the
     * foreground after being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        setSelectedState(binding.typeLabel, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 220127 is handled. It opens LanguageActivity with true and finishes
        // this activity whatever was granted; other codes are ignored.
        when (requestCode) {
            220127 -> {
                LanguageActivity.start(this, true)
                this.finish()
            }
        }
    }

    /**
     * Views are compared against the binding's buttons, so each branch handles one button and any
     * other view does nothing.
     */
    override fun onClick(view: View) {
        when {
            view == binding.backButton -> onBackPressed()
            view == binding.favoriteButton -> {
                // Flips the favorite flag on the record in place and persists the whole record via
                // viewModel.update.
                historyInfo?.let {
                    it.collected = !it.collected
                    viewModel.update(this, it)
                }
                // Each branch also passes a fixed event name to copyToClipboard, which only logs
                // it.
                copyToClipboard(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            view == binding.shareButton -> {
                historyInfo?.let {
                    val code = it.codeContent
                    // Builds an intent from a decoded action, extra key and type that carries the
                    // code text. It is shown through a system chooser, and ActionFinisher.finish
                    // is then called on this activity.
                    val intent = Intent().apply {
                        action = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), code)
                        type = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                    startActivity(Intent.createChooser(intent, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    ActionFinisher.finish(this)
                }
                copyToClipboard(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            view == binding.copyButton -> {
                // While the copy button is selected the tap is ignored entirely, including the
                // toast and the logging.
                if (binding.copyButton.isSelected) return
                historyInfo?.let {
                    ClipboardHelper.copyToClipboard(this, it.codeContent)
                }
                showToastResId(R.string.copy_success)
                // Marks the label and its parent selected and turns the label white.
                setSelectedState(binding.typeLabel, b = true)
                copyToClipboard(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            view == binding.openButton -> {
                copyToClipboard(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // adLoading takes precedence over adLoaded. While adLoading is true, the action
                // dialog is shown and the method returns. Otherwise adLoaded selects
                // showResultOptions, and with neither set the type is resolved again and the
                // result is opened directly.
                if (adLoading) {
                    historyInfo?.let {
                        showActionDialog(it.codeContent)
                    }
                    return
                }
                if (adLoaded) {
                    historyInfo?.let {
                        showResultOptions(this, it.codeContent)
                    }
                } else {
                    historyInfo?.let {
                        // Converts the stored type back to a label and then to a DataType, the
                        // same two-step lookup trackScanResult uses.
                        ResultHandler.DrawableResources.resolver.getLabelForType(this, it.createType, it.createTypeInt).let { createTypeStr ->
                            val dataType = ResultHandler.DrawableResources.resolver.detectType(this, createTypeStr)
                            ResultHandler.actions.openResult(this, dataType, it.codeContent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts the view's parent to ViewGroup, which throws if it is not one. The parent and the
     * label get the same selected state, and the text is white when selected and text_blue when
     * not.
     */
    fun setSelectedState(view: TextView, b: Boolean) {
        (view.parent as ViewGroup).isSelected = b
        view.isSelected = b
        view.setTextColor(getColor(if (b) R.color.white else R.color.text_blue))
    }

    /**
     * Returns -100 as the result code with resultChanged as a boolean extra, then finishes.
     */
    fun finishWithResult() {
        val intent = Intent().apply {
            putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), resultChanged)
        }
        setResult(-100, intent)
        finish()
    }

    /**
     * Does nothing without a record. Otherwise it may log a scan event, loads the icon, decides
     * the ad flag and marks the favorite button. It then fills contentContainer through an
     * asynchronous product lookup for barcode formats, or synchronously from the detected type.
     */
    fun trackScanResult() {
        val info = historyInfo ?: return
        val codeContent = info.codeContent
        var typeIndex = -1
        // typeIndex is 0 when the content equals the native_ad string, 1 or 2 for two decoded
        // values, and -1 otherwise. For example, content matching native_ad logs
        // LabelTable.labelFor(0), but only when ScanTracker.addEntry("0") returns true.
        if (codeContent == getString(R.string.native_ad)) {
            typeIndex = 0
        } else if (codeContent == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            typeIndex = 1
        } else if (codeContent == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            typeIndex = 2
        }
        if (typeIndex >= 0 && ScanTracker.addEntry(typeIndex.toString())) {
            EventLogger.logStringEvent(LabelTable.labelFor(typeIndex))
        }
        val source = historyInfo!!
        // Known image keys map to bundled drawables; any other non-blank path is loaded as it is
        val iconRes: Any? = source.imgPath.let {
            when {
                it != null && it.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf())) -> when (it) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> R.drawable.banner_adn_one
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> R.drawable.banner_adn_two
                    else -> null
                }
                it.isNullOrBlank() -> null
                else -> it
            }
        }
        if (iconRes != null) {
            Glide.with(this).load(iconRes).into(binding.iconView)
        }
        // Visibility follows the same null check, so a record without a usable image hides the
        // icon.
        binding.iconView.visibility = if (iconRes != null) View.VISIBLE else View.GONE
        // Resolves the type through its label; the resulting dataType drives both the ad rule and
        // the content layout below.
        val typeName = ResultHandler.DrawableResources.resolver.getLabelForType(this, source.createType, source.createTypeInt)
        val dataType = ResultHandler.DrawableResources.resolver.detectType(this, typeName)
        // With contentLoaded still false on a first call, this shows the loading view and starts
        // the animator.
        refreshContent()
        val mmkv = MMKV.defaultMMKV()
        // When this flag is false, content longer than 150 characters, or typed as barcode,
        // contact or my-card, sets adsDisabled and preloads the back interstitial. For example, a
        // 151-character text qualifies and a 150-character one does not. When the flag is true,
        // adsDisabled is set directly, and in the new-scan path onCreate reassigns it after this
        // method returns.
        if (!mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
            val text = source.codeContent
            if (text.length > 150 ||
                typeName == getString(DataType.BARCODE.sResId) ||
                typeName == getString(DataType.CONTACT.sResId) ||
                typeName == getString(DataType.MY_CARD.sResId)) {
                    adsDisabled = true
                getAdManager()?.loadAd(
                    this,
                    Preferences.AD_INTERSTITIAL_BACK_ONE
                )
            }
        } else adsDisabled = true
        // Shows the stored favorite flag on the button.
        binding.favoriteButton.isSelected = source.collected
        val productLookup = ProductLookupCoroutine
        val codeType = source.codeType
        val contentText = source.codeContent
        val contentContainer = binding.contentContainer
        val inflater = layoutInflater
        // Marks the content as ready and refreshes the visible views
        val updateViewAndCallback: (String?) -> Unit = { text ->
            targetPackageName = text
            contentLoaded = true
            refreshContent()
        }
        // For barcode formats the lookup runs on an IO coroutine. updateViewAndCallback is handed
        // to the binder rather than called here, unlike the other branch, which calls it at the
        // end.
        if (BarcodeFormats.barcodeTypes.contains(codeType)) {
            val itemViewBinder = ItemViewBinder(
                productLookup,
                this,
                codeType,
                dataType,
                contentText,
                contentContainer,
                inflater,
                updateViewAndCallback
            )
            CoroutineScope(Dispatchers.IO).launch {
                productLookup.lookup(
                contentText, this@V2ScanResultActivity, itemViewBinder)
            }
        } else {
            // Types 5 through 10 use a label/value list, and every other type shows a single text
            // item.
            when (dataType.typeInt) {
                5, 6, 7, 8, 9, 10 -> {
                    // A finishing activity skips inflation, but updateViewAndCallback still runs
                    // afterwards.
                    if (!this.isFinishing) {
                        val pairView = inflater.inflate(R.layout.pair_list_layout, contentContainer, false)
                        // A missing RecyclerView throws with the resource name, as the lookups in
                        // onCreate do.
                        val recycler = StringDecoder.findChildViewById(pairView, R.id.contentRecyclerView) as RecyclerView?
                            ?: throw NullPointerException(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                                    pairView.resources.getResourceName(R.id.contentRecyclerView)
                            )
                        contentContainer.addView(pairView)
                        // lists[0] holds labels and lists[1] values at matching indexes. Each pair
                        // is added only when its value is non-blank, so the two lists stay the
                        // same length. Type 10 adds nothing and shows an empty list.
                        val lists = listOf(ArrayList<String>(), ArrayList<String>())
                        when (dataType.typeInt) {
                            5 -> {
                                // Type 5 adds SSID and password rows, each skipped when the parser
                                // returns null or blank.
                                val ssid = ResultHandler.WifiParser.parser.getSsid(contentText)
                                if (!ssid.isNullOrBlank()) {
                                    lists[0].add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                    lists[1].add(ssid)
                                }
                                val wifiPassword = ResultHandler.WifiParser.parser.getPassword(contentText)
                                if (!wifiPassword.isNullOrBlank()) {
                                    lists[0].add(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                    lists[1].add(wifiPassword)
                                }
                            }
                            6 -> {
                                // Type 6 reads fields from the parsed map, and absent keys become
                                // empty and are skipped. The row order below is fixed whatever
                                // order the map has.
                                val bizCardMap = ResultHandler.KeyValueParser.fieldParser.parseFields(contentText)
                                val displayName = bizCardMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
                                val cellPhone = bizCardMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
                                val email = bizCardMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
                                val company = bizCardMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
                                val date = bizCardMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
                                val title = bizCardMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""
                                val address = bizCardMap[StringDecoder.decode(byteArrayOf(), byteArrayOf())] ?: ""

                                if (!displayName.isBlank()) {
                                    lists[0].add(getString(R.string.name))
                                    lists[1].add(displayName)
                                }
                                if (!cellPhone.isBlank()) {
                                    lists[0].add(getString(R.string.cell_phone))
                                    lists[1].add(cellPhone)
                                }
                                if (!email.isBlank()) {
                                    lists[0].add(getString(R.string.email))
                                    lists[1].add(email)
                                }
                                if (!company.isBlank()) {
                                    lists[0].add(getString(R.string.company))
                                    lists[1].add(company)
                                }
                                // The raw date string is parsed and reformatted for display
                                // through DateHelper.
                                if (!date.isBlank()) {
                                    lists[0].add(getString(R.string.birthady))
                                    lists[1].add(
                                        DateHelper.formatDate(
                                            this,
                                            DateHelper.parseDate(date)
                                        )
                                    )
                                }
                                if (!title.isBlank()) {
                                    lists[0].add(getString(R.string.title))
                                    lists[1].add(title)
                                }
                                if (!address.isBlank()) {
                                    lists[0].add(getString(R.string.address))
                                    lists[1].add(address)
                                }
                            }
                            7 -> {
                                // Type 7 shows everything after the first occurrence of the
                                // marker. For a marker of length n found at index i, the value is
                                // substring(i + n); an absent marker gives an empty value that is
                                // skipped.
                                val marker = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                val markerIndex = contentText.indexOf(marker)
                                val inc = if (markerIndex < 0) "" else contentText.substring(marker.length + markerIndex)
                                if (!inc.isBlank()) {
                                    lists[0].add(getString(R.string.email))
                                    lists[1].add(inc)
                                }
                            }
                            8 -> {
                                // Type 8 shows the text after the prefix as a cell-phone row.
                                val number = ResultHandler.PrefixStripper.stripper.getTextAfterPrefix(contentText)
                                if (!number.isNullOrBlank()) {
                                    lists[0].add(getString(R.string.cell_phone))
                                    lists[1].add(number)
                                }
                            }
                            9 -> {
                                // Type 9 adds the message body first, then the phone number, each
                                // only when non-blank.
                                val messageBody = ResultHandler.SmsParser.smsParser.getMessageBody(contentText)
                                if (!messageBody.isNullOrBlank()) {
                                    lists[0].add(getString(R.string.message))
                                    lists[1].add(messageBody)
                                }
                                val phoneNumber = ResultHandler.SmsParser.smsParser.getPhoneNumber(contentText)
                                if (!phoneNumber.isNullOrBlank()) {
                                    lists[0].add(getString(R.string.phone))
                                    lists[1].add(phoneNumber)
                                }
                            }
                            else -> {}
                        }
                        val adapter = PairListAdapter(this, lists[0], lists[1])
                        // Vertical, non-reversed layout; orientation 1 is
                        // LinearLayoutManager.VERTICAL.
                        recycler.layoutManager = LinearLayoutManager(this, 1, false)
                        recycler.adapter = adapter
                    }
                }
                else -> {
                    when (dataType.typeInt) {
                        // Types 50 through 57 show the content reformatted for that type; any
                        // other type shows the raw text in the same item layout.
                        50, 51, 52, 53, 54, 55, 56, 57 -> {
                            val marker = ResultHandler.DrawableResources.resolver.formatContent(contentText, dataType)
                            val inflated = ItemBinding.inflate(inflater, contentContainer)
                            contentContainer.addView(inflated.root)
                            inflated.titleText.text = marker
                        }
                        else -> {
                            val inflated = ItemBinding.inflate(inflater, contentContainer)
                            contentContainer.addView(inflated.root)
                            inflated.titleText.text = contentText
                        }
                    }
                }
            }
            // The synchronous paths mark the content loaded at once, passing null as
            // targetPackageName.
            updateViewAndCallback(null)
        }
        // Type 1 also calls loadAds with the code text and an empty callback, and shows the
        // product-store hint.
        if (dataType.typeInt == 1) {
            val resolvedUrl = historyInfo?.codeContent ?: ""
            loadAds(resolvedUrl) {}
            binding.hintText.text = getString(R.string.product_sotre_tip)
        }
        // Types 6 and 10 set adLoaded, which makes the open button use showResultOptions instead
        // of opening the result directly.
        if (dataType.typeInt == 6 || dataType.typeInt == 10) {
            adLoaded = true
        }
    }

    /**
     * Logs the given string as an analytics event through EventLogger; the clipboard is not
     * touched.
     */
    fun copyToClipboard(resultContext: String) {
        EventLogger.logStringEvent(resultContext)
    }
}
