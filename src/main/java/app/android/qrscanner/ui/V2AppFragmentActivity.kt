/*
 * Hosts a four-tab screen whose pages sit in a swipe-disabled ViewPager2, with page 0 holding the
 * camera fragment that scanning depends on. onCreate builds the binding by hand, reuses or creates
 * one fragment per tab and wires the camera fragment's listeners to this activity. Detected
 * barcodes flow from the camera fragment into ScanCallback or onBarcodeScanned, which may save a
 * cropped overlay image off the main thread before opening a result screen. Flags and timestamps
 * in the default MMKV store drive the permission, rating and exit-ad logic across launches.
 * Permission, update and page result codes come back through onRequestPermissionsResult and
 * handleActivityResult.
 */
package app.android.qrscanner.ui

import Utils.StringDecoder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.android.qrscanner.MyApplication
import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.android.qrscanner.qrml.mlkit.GraphicOverlay
import androidx.room.RemoteCallback
import app.qrscanner.camera.BarcodeListener
import app.qrscanner.camera.CameraFragment
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.mlkit.vision.barcode.common.Barcode
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import app.permission.kind.StringConstants
import databinding.ActivityV2Binding
import app.dialog.ConfirmSheetFragment
import app.dialog.IndexedClickListener
import app.dialog.NativeAdSheetFragment
import app.firebase.AnalyticsLogger.EventLogger as AnalyticsLogger
import app.firebase.RemoteConfigInit
import app.history.FragmentPageAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import list.IntegerListFactory
import app.ads.nativead.NativeAdManager
import app.perm.ActivityClickListener
import app.perm.ActivityClickListener2
import app.perm.BatchOperatorCoroutine
import app.perm.ButtonClickListener
import app.android.qrscanner.data.ParamsDataManager as RatingPromptHelper
import app.qrcreate.scan.BarcodeFormats.FormatLookup
import app.android.settings.CodeTabsFragment
import app.android.settings.CreateCodeMenuFragment
import app.android.settings.SettingsFragment
import viewmodel.AdStateResetAction
import viewmodel.NativeAdLoadCallback
import viewmodel.NativeAdState
import viewmodel.reportInsert
import viewmodel.reportLogic
import viewmodel.UpdateViewModel
import viewmodel.VersionCheckCallback
import app.util.FileUtil
import app.util.IntentUtils
import androidx.core.view.get

/**
 * Tab clicks arrive through onClick, and every path that changes the visible page ends in
 * selectTab, which keeps the pager, the tab bar styling and the system bars in step.
 */
class V2AppFragmentActivity : BaseFragmentActivity(), View.OnClickListener {

    private lateinit var binding: ActivityV2Binding
    /**
     * Index of the visible page; onSaveInstanceState stores it and onCreate reads it back.
     */
    private var selectedTab = 0
    /**
     * Timestamp returned by updateHelper.requestPermission; onRequestPermissionsResult compares
     * the result's arrival time against it.
     */
    var lastPromptTime: Long = 0
    /**
     * Time of the last accepted tab click, used by onClick's 500 ms guard; 0 means no click has
     * been accepted yet.
     */
    private var lastClickTime: Long = 0
    private var exitDialog: ConfirmSheetFragment? = null
    /**
     * Four ids in tab order; findFragmentForTab uses them only as keys to pick a fragment class.
     */
    private val tabIds = IntegerListFactory.create(arrayOf(2131296674, 2131296677, 2131296683, 2131296686))
    /**
     * Index i holds the fragment for tab i and pager page i, so index 0 must be the CameraFragment
     * that getHomeFragment casts to.
     */
    private val fragments = ArrayList<Fragment>()
    private val scanCallback = ScanCallback()
    val updateHelper = UpdateViewModel()
    /**
     * Shared with the load callbacks: loading stops a second load from starting, and enabled lets
     * onBackPressed show the ad sheet only once.
     */
    private val exitState = NativeAdState()
    /**
     * Set to 221216 just before the app settings screen is opened; onRestart resets it to -1.
     */
    private var pendingResultCode = -1

    /**
     * Set as the camera fragment's sensorListener in onCreate; onDestroy clears it again.
     */
    inner class ScanCallback : BarcodeListener {
        override fun onBarcodesDetected(barcodes: List<Barcode>, graphicOverlay: GraphicOverlay?) {
            if (barcodes.isEmpty()) {
                // With an empty list, the result screen still opens, but with null content, type
                // and path.
                openResult(null, null, null)
                return
            }
            val mlBarcode = barcodes[0]
            // A first barcode with no raw value ends the call silently: no beep and no screen.
            val content = mlBarcode.rawValue ?: return
            val type = FormatLookup.formatName(mlBarcode.format)

            getHomeFragment()?.playBeepAndVibrate()

            // The overlay bitmap is built and written on the IO dispatcher, and the result screen
            // is opened back on Main once the path (or null if the save failed) is known.
            CoroutineScope(Dispatchers.Main).launch {
                val filePath = withContext(Dispatchers.IO) {
                    saveBarcodeImage(barcodes, graphicOverlay, 0)
                }
                openResult(content, type, filePath)
            }
        }

        override fun onNoBarcodeDetected() {
            openResult(null, null, null)
        }
    }

    /**
     * Maps 1, 2 and 3 to tab0, tab2 and tab3, and any other value to tab1, then handles the click
     * as if the user had tapped that view, so the debounce rules in onClick apply too.
     */
    override fun setViewMode(i: Int) {
        val tabView: LinearLayout = when (i) {
            1 -> binding.tab0
            2 -> binding.tab2
            3 -> binding.tab3
            else -> binding.tab1
        }
        onClick(tabView)
    }

    override fun getViewMode(): Int {
        return selectedTab
    }

    override fun initViews() {}
    override fun initData() {}
    override fun onPermissionResult(requestCode: Int) {}

    fun showToastResource(id: Int) = Toast.makeText(this, id, Toast.LENGTH_SHORT).show()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to tab 0 on a first launch or when nothing was saved.
        val savedTab = savedInstanceState?.getInt(StringDecoder.decode(ByteArray(0), ByteArray(0))) ?: 0
        val view = layoutInflater.inflate(2131492961, null, false)
        val root = view as ConstraintLayout
        var newBinding: ActivityV2Binding? = null
        // Id of the first required view that could not be found
        var missingId = 2131296674
        // Each view lookup is nested inside the previous one's success, and missingId is advanced
        // before each lookup, so once the chain breaks missingId names the first view that was
        // absent.
        val layout1 = StringDecoder.findChildViewById(view, 2131296674) as LinearLayout?
        if (layout1 != null) {
            missingId = 2131296677
            val layout2 = StringDecoder.findChildViewById(view, 2131296677) as LinearLayout?
            if (layout2 != null) {
                missingId = 2131296683
                val layout3 = StringDecoder.findChildViewById(view, 2131296683) as LinearLayout?
                if (layout3 != null) {
                    missingId = 2131296686
                    val layout4 = StringDecoder.findChildViewById(view, 2131296686) as LinearLayout?
                    if (layout4 != null) {
                        missingId = 2131296786
                        val layout5 = StringDecoder.findChildViewById(view, 2131296786) as LinearLayout?
                        if (layout5 != null) {
                            missingId = 2131297144
                            val pager = StringDecoder.findChildViewById(view, 2131297144) as ViewPager2?
                            if (pager != null) {
                                newBinding = ActivityV2Binding(root, root, layout1, layout2, layout3, layout4,
                                    layout5, pager)
                            }
                        }
                    }
                }
            }
        }
        // If any required view is missing, creation stops with a NullPointerException that carries
        // that view's resource name.
        if (newBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException(StringDecoder.decode(ByteArray(0), ByteArray(0)) + resourceName)
        }
        binding = newBinding
        setContentView(root)
        // Refreshes updateHelper.permissionGranted before the checks below read it.
        updateHelper.checkPermission(this)
        fragments.clear()
        exitState.nativeAd = null
        exitState.loading = false
        exitState.enabled = true

        // After recreation the fragment manager may already hold restored fragments, so each tab
        // looks for an existing instance first and creates a new one only when none is found; this
        // avoids duplicate fragments.
        val existingFragment = findFragmentForTab(tabIds[0])
        val cameraFragment = (existingFragment ?: createFragmentForTab(0)).also { fragments.add(it) }

        val menuFragment = (findFragmentForTab(tabIds[1]) ?: createFragmentForTab(1)).also { fragments.add(it) }
        val historyFragment = (findFragmentForTab(tabIds[2]) ?: createFragmentForTab(2)).also { fragments.add(it) }
        val settingsFragment = (findFragmentForTab(tabIds[3]) ?: createFragmentForTab(3)).also { fragments.add(it) }

        // Swiping is turned off, so pages change only through selectTab.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = FragmentPageAdapter(this, fragments)

        // Must run after the fragments list is filled, or getHomeFragment returns null and the
        // scan listener is never attached.
        getHomeFragment()?.let { home ->
            home.sensorListener = scanCallback
            home.viewListener = ActivityClickListener2(this)
        }

        binding.tab0.setOnClickListener(this)
        binding.tab1.setOnClickListener(this)
        binding.tab2.setOnClickListener(this)
        binding.tab3.setOnClickListener(this)

        // With nothing saved, selectedTab is set to -1 before tab 0 is selected with forced reset,
        // so the camera styling is applied on creation.
        if (savedTab == 0) {
            selectedTab = -1
            selectTab(0, true)
        } else {
            selectTab(savedTab, true)
        }

        // A flag that defaults to true is cleared on first use, so this block runs only once per
        // install as far as the store is concerned.
        if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(ByteArray(0), ByteArray(0)), true)) {
            MMKV.defaultMMKV().encode(StringDecoder.decode(ByteArray(0), ByteArray(0)), false)
            val myApp = application as MyApplication
            myApp.appOpenManager?.showingAd = false
        }

        // Without camera permission, recordPromptTime asks for it right away and stores when it
        // was asked.
        if (!updateHelper.permissionGranted) {
            recordPromptTime()
            AnalyticsLogger.logValidatedEvent(StringDecoder.decode(ByteArray(0), ByteArray(0)))
        }

        // The exit ad is preloaded only when the intro flag is false and no load is running; the
        // two callbacks fill or reset exitState.
        if (!shouldShowIntro()) {
            val exit = exitState
            if (!exit.loading) {
                exit.loading = true
                NativeAdManager.loadNativeAd(
                    this,
                    StringConstants.exitAdKey,
                    NativeAdLoadCallback(exit),
                    AdStateResetAction(exit)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val checkCallback = VersionCheckCallback(this, updateHelper)
        val remoteConfig = Firebase.remoteConfig
        // Remote config settings are applied and fetched on every start; VersionCheckCallback
        // receives the outcome through RemoteCallback.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings(RemoteConfigInit.configurator))
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteCallback(remoteConfig, checkCallback, 8))
        // reportStarted limits the insert report to one launch per updateHelper, and so per
        // activity instance.
        if (!updateHelper.reportStarted) {
            updateHelper.reportStarted = true
            CoroutineScope(Dispatchers.IO).launch { reportInsert(this@V2AppFragmentActivity) }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to the activity clears the marker set when the settings screen was opened.
        if (pendingResultCode == 221216) {
            pendingResultCode = -1
        }
        if (!isFinishing) {
            val helper = RatingPromptHelper
            // The rating check runs only while its stored flag is false and the count is at most
            // 5. A count of 0 or less passes at once; otherwise the wait is min(count, 2) days in
            // milliseconds. With count 1, more than 86,400,000 ms must have passed since the
            // stored time; with counts 2 to 5 the wait is 172,800,000 ms.
            if (!MMKV.defaultMMKV().decodeBool(StringDecoder.decode(ByteArray(0), ByteArray(0)), false)) {
                val count = helper.getCount()
                if (count <= 5) {
                    val lastTime = MMKV.defaultMMKV().decodeLong(StringDecoder.decode(ByteArray(0), ByteArray(0)))
                    if (count <= 0 || System.currentTimeMillis() - lastTime > (if (count > 2) 2 else count) * 86400000) {
                        val firstLaunch = helper.getLastTimestamp()
                        val promptTime = helper.getCounter()
                        CoroutineScope(Dispatchers.IO).launch(
                            block = { reportLogic(this@V2AppFragmentActivity, firstLaunch, promptTime, updateHelper) }
                        )
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        val clickedView = view ?: return
        // The tab index comes from the view's tag, so each clickable tab view must have an integer
        // tag.
        val tabIndex = clickedView.tag.toString().toInt()
        // Rapid clicks are dropped only when permission is granted and the camera tab is the
        // current or the target tab. For example, a click 300 ms after the last accepted one is
        // ignored, while one after 600 ms goes through.
        if (lastClickTime != 0L && updateHelper.permissionGranted && (selectedTab == 0 || tabIndex == 0)) {
            if (System.currentTimeMillis() - lastClickTime < 500L) {
                return
            }
        }
        // The timestamp is updated even when the same tab is clicked again.
        lastClickTime = System.currentTimeMillis()
        // Clicking the current tab logs nothing and changes nothing.
        if (tabIndex != selectedTab) {
            val analyticsEvent = when (tabIndex) {
                0 -> StringDecoder.decode(ByteArray(0), ByteArray(0))
                1 -> StringDecoder.decode(ByteArray(0), ByteArray(0))
                2 -> StringDecoder.decode(ByteArray(0), ByteArray(0))
                3 -> StringDecoder.decode(ByteArray(0), ByteArray(0))
                else -> StringDecoder.decode(ByteArray(0), ByteArray(0))
            }
            AnalyticsLogger.logValidatedEvent(analyticsEvent)
            selectTab(tabIndex, false)
        }
    }

    override fun onBarcodeScanned(
        barcodes: MutableList<Barcode>,
        graphicOverlay: Any?,
        zoomRatio: String?,
        callback: (Boolean) -> Unit
    ) {
        // When this stored flag is set, scanning is refused: a toast is shown and the callback
        // gets false.
        if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(ByteArray(0), ByteArray(0)))) {
            showToastResource(2131755187)
            callback(false)
            return
        }

        // Expects graphicOverlay to be a non-null GraphicOverlay and barcodes to be non-empty;
        // otherwise the cast or the index throws.
        val overlay = graphicOverlay as GraphicOverlay
        val mlBarcode = barcodes[0]
        val content = mlBarcode.rawValue
        if (content.isNullOrEmpty()) {
            callback(false)
            return
        }
        val type = FormatLookup.formatName(mlBarcode.format)
        // The rest of the work, including calling the callback, is handed to
        // BatchOperatorCoroutine, which is launched on Main; a null zoomRatio is passed as an
        // empty string.
        CoroutineScope(Dispatchers.Main).launch(
            block = { BatchOperatorCoroutine(callback, this@V2AppFragmentActivity, barcodes, overlay, 0, type, content, zoomRatio ?: "") }
        )
    }

    /**
     * With resetIfSame true, the styling is reapplied even when the tab is already selected. A tab
     * outside the fragment range still updates selectedTab, but the pager and the styling stay
     * unchanged.
     */
    private fun selectTab(tab: Int, resetIfSame: Boolean) {
        if (tab == selectedTab && !resetIfSame) return
        selectedTab = tab
        if (tab in 0 until fragments.size) {
            binding.pager.currentItem = tab
            // Tab 0 (the camera) uses a dark tab bar and dark system bars; every other tab uses a
            // light scheme.
            val darkMode = selectedTab == 0
            for (i in fragments.indices) {
                if (i != selectedTab) {
                    // Assumes the children of tabBar follow fragment order, each being a
                    // LinearLayout with its icon at child 0 and its label at child 1.
                    val tabView = binding.tabBar[i] as LinearLayout
                    val iconView = tabView[0] as ImageView
                    iconView.isSelected = false
                    iconView.isActivated = darkMode
                    (tabView[1] as TextView)
                        .setTextColor(ContextCompat.getColor(this, if (darkMode) 2131099726 else 2131099725))
                }
            }
            val navBgColor = if (darkMode) android.R.color.black else android.R.color.white
            binding.tabBar.setBackgroundColor(ContextCompat.getColor(this, navBgColor))
            val selectedTabView = binding.tabBar[selectedTab] as LinearLayout
            val selectedIcon = selectedTabView[0] as ImageView
            // In dark mode the selected icon is marked through isActivated, in light mode through
            // isSelected.
            if (darkMode) {
                selectedIcon.isActivated = true
            } else {
                selectedIcon.isSelected = true
            }
            (selectedTabView[1] as TextView)
                .setTextColor(ContextCompat.getColor(this, if (darkMode) android.R.color.white else 2131099720))
            val isDark = selectedTab == 0
            // The status bar stays transparent; the font and navigation icon colours are the
            // opposite of the bar colour.
            ImmersionBar.with(this)
                .statusBarDarkFont(!isDark)
                .statusBarColor(android.R.color.transparent)
                .navigationBarDarkIcon(!isDark)
                .navigationBarColor(if (!isDark) android.R.color.white else android.R.color.black)
                .init()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 220127) {
            // If the permission is now granted, the camera tab is selected again with forced reset
            // so its styling is reapplied.
            if (updateHelper.checkPermission(this)) {
                selectTab(0, true)
                AnalyticsLogger.logStringEvent(StringDecoder.decode(ByteArray(0), ByteArray(0)))
                return
            }
            val analytics = AnalyticsLogger
            analytics.logStringEvent(StringDecoder.decode(ByteArray(0), ByteArray(0)))
            // A denial that arrives within 200 ms of the request takes this branch. If the stored
            // flag is already true, the app settings screen opens and pendingResultCode is set;
            // the flag is then set to true either way, and the camera fragment's permission text
            // is updated.
            if (System.currentTimeMillis() - lastPromptTime < 200) {
                if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(ByteArray(0), ByteArray(0)), false)) {
                    pendingResultCode = 221216
                    IntentUtils.launcher.openAppSettings(this)
                }
                MMKV.defaultMMKV().encode(StringDecoder.decode(ByteArray(0), ByteArray(0)), true)
                getHomeFragment()?.updatePermissionText(true)
                return
            }
            val confirmListener = ActivityClickListener(this, 0)
            val cancelListener = ActivityClickListener(this, 1)
            val dismissListener = ButtonClickListener.primaryInstance
            val existingDialog = exitDialog
            // A new confirm sheet is made only when none exists or the previous one is no longer
            // added. The dialog's dismissListener gets the index-1 activity listener and its
            // cancelListener gets the shared ButtonClickListener instance.
            if (existingDialog == null || !existingDialog.isAdded) {
                exitDialog = ConfirmSheetFragment().apply {
                    this.confirmListener = confirmListener
                    this.dismissListener = cancelListener
                    this.cancelListener = dismissListener
                    if (!this.isAdded && !isDestroyed) {
                        show(supportFragmentManager, StringDecoder.decode(ByteArray(0), ByteArray(0)))
                    }
                }
            }
            analytics.logValidatedEvent(StringDecoder.decode(ByteArray(0), ByteArray(0)))
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Written before super so the value is part of the saved state that onCreate reads.
        savedInstanceState.putInt(StringDecoder.decode(ByteArray(0), ByteArray(0)), selectedTab)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onDestroy() {
        // Dismissing a dialog after the state is saved would throw IllegalStateException, so the
        // dismiss is skipped in that case.
        if (!supportFragmentManager.isStateSaved) {
            updateHelper.reportFragment?.dismiss()
        }
        // Clears both listeners so the camera fragment no longer points at this destroyed
        // activity.
        getHomeFragment()?.let {
            it.sensorListener = null
            it.viewListener = null
        }
        super.onDestroy()
    }

    /**
     * Index order here (camera, create menu, code tabs, settings) must match tabIds and the tab
     * bar children; any index above 2 gives SettingsFragment.
     */
    fun createFragmentForTab(tab: Int): Fragment = when (tab) {
        0 -> CameraFragment()
        1 -> CreateCodeMenuFragment()
        2 -> CodeTabsFragment()
        else -> SettingsFragment()
    }

    /**
     * Returns the first fragment in the manager whose class matches the given id's slot, or null
     * if there is none; an id not in tabIds never matches.
     */
    fun findFragmentForTab(tabId: Int): Fragment? {
        val fragmentList = supportFragmentManager.fragments

        fragmentList.forEach { fragment ->
            when (tabId) {
                tabIds[0] -> if (fragment is CameraFragment) return fragment
                tabIds[1] -> if (fragment is CreateCodeMenuFragment) return fragment
                tabIds[2] -> if (fragment is CodeTabsFragment) return fragment
                tabIds[3] -> if (fragment is SettingsFragment) return fragment
            }
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    fun recordPromptTime() {
        // Clears the stored flag before asking, and keeps the time that requestPermission returns
        // for the 200 ms check.
        MMKV.defaultMMKV().encode(StringDecoder.decode(ByteArray(0), ByteArray(0)), false)
        lastPromptTime = updateHelper.requestPermission(this)
    }

    override fun onBackPressed() {
        val fallback: () -> Unit = {
            super.onBackPressed()
        }
        val exit = exitState
        val ad = exit.nativeAd
        // The exit ad sheet appears on the first back press only when an ad has loaded and the
        // stored flag is false; enabled is cleared at once, so later presses go straight to the
        // default back handling.
        if (exit.enabled && ad != null &&
            !MMKV.defaultMMKV().decodeBool(StringDecoder.decode(ByteArray(0), ByteArray(0)), false)
        ) {
            exit.enabled = false
            val sheet = NativeAdSheetFragment(ad)
            // The sheet's close listener wraps the default back handling, so it can carry out the
            // deferred exit.
            sheet.closeListener = IndexedClickListener(fallback, 23)
            if (!sheet.isAdded && !isDestroyed) {
                sheet.show(supportFragmentManager, StringDecoder.decode(ByteArray(0), ByteArray(0)))
            }
        } else {
            fallback.invoke()
        }
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 221215 is handled the same way as 220401.
        if (requestCode == 221215) {
            handleActivityResult(220401, -1, null)
            return
        }
        if (requestCode == 220401) {
            CodeTabsFragment.dataBus.publishSuccess()
            return
        }
        if (requestCode == 220126) {
            CodeTabsFragment.uiBus.defaultValues()
            return
        }
        if (requestCode == 230721) {
            // -1 is Activity.RESULT_OK; any other result is ignored for this code.
            if (resultCode != -1) return
            CodeTabsFragment.dataBus.publishSuccess()
            return
        }
        // For the update flow, a result other than OK shows a toast; OK calls completeUpdate on
        // the update manager, if there is one.
        if (requestCode == updateHelper.requestCode) {
            if (resultCode != -1) {
                showToastResource(2131755042)
                return
            }
            val updateManager = updateHelper.appUpdateManager
            updateManager?.completeUpdate()
        }
    }

    /**
     * Null until onCreate fills the fragments list; the cast relies on index 0 holding the
     * CameraFragment.
     */
    fun getHomeFragment(): CameraFragment? {
        if (fragments.isEmpty()) {
            return null
        }
        return fragments[0] as CameraFragment
    }

    private fun openResult(content: String?, type: String?, filePath: String?) {
        IntentUtils.launcher.openActivityWithExtras(this, content, type, filePath)
    }

    // Crops the drawn barcode graphic (with padding) from the overlay and saves it, returning the file path
    fun saveBarcodeImage(barcodes: List<Barcode>?, graphicOverlay: GraphicOverlay?, index: Int): String? {
        // The crop runs only when index is valid for both the barcode list and the overlay's
        // graphics; otherwise the result is null and no file is written.
        var filePath: String? = null
        val bitmap: Bitmap?
        if (graphicOverlay != null && graphicOverlay.count > 0 && barcodes != null && !barcodes.isEmpty() &&
            index >= 0 && index < barcodes.size && index < graphicOverlay.count
        ) {
            bitmap = try {
                var width = graphicOverlay.width
                var height = graphicOverlay.height
                var top = 0
                // An overlay that has not been laid out yet is measured with unspecified specs so
                // the bitmap still gets a size.
                if (width <= 0 || height <= 0) {
                    graphicOverlay.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
                    width = graphicOverlay.measuredWidth
                    height = graphicOverlay.measuredHeight
                }
                // The overlay's graphics list is read under its lock.
                val graphic = synchronized(graphicOverlay.lock) {
                    graphicOverlay.graphics[index]
                }
                val rect = RectF(barcodes[index].boundingBox)
                // The min and max keep left no greater than right, whatever order the translated x
                // values come in.
                val x1 = graphic.translateX(rect.left)
                val x2 = graphic.translateX(rect.right)
                rect.left = Math.min(x1, x2)
                rect.right = Math.max(x1, x2)
                rect.top = graphic.translateY(rect.top)
                rect.bottom = graphic.translateY(rect.bottom)
                // Only the chosen graphic is drawn, onto a blank RGB_565 bitmap the size of the
                // overlay.
                val fullBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                graphic.draw(Canvas(fullBitmap))
                // The box is padded by 40 px. For example, a translated box with left 100, top 200
                // and size 300 x 300 on a 1080 x 1920 overlay gives a crop at (60, 160). Its width
                // and height become 340, or less if clamped at the overlay's right or bottom edge,
                // and then 380 once 40 more is added.
                var left = rect.left.toInt() - 40
                if (left < 0) {
                    left = 0
                }
                val paddedTop = rect.top.toInt() - 40
                if (paddedTop >= 0) {
                    top = paddedTop
                }
                var cropWidth = rect.width().toInt() + 40
                val rectLeft = rect.left.toInt()
                if (rectLeft + cropWidth > width) {
                    cropWidth = width - rectLeft
                }
                var cropHeight = rect.height().toInt() + 40
                val rectTop = rect.top.toInt()
                if (rectTop + cropHeight > height) {
                    cropHeight = height - rectTop
                }
                cropWidth += 40
                cropHeight += 40
                // Any exception while measuring, drawing or cropping is caught below, and null is
                // returned instead of a path.
                val cropped = Bitmap.createBitmap(fullBitmap, left, top, cropWidth, cropHeight)
                fullBitmap.recycle()
                cropped
            } catch (e: Throwable) {
                null
            }
        } else {
            bitmap = null
        }
        if (bitmap != null) {
            val fileUtil = FileUtil
            // The crop is written to a new timestamped file and recycled; the file's absolute path
            // is returned.
            val file = fileUtil.createTimestampedFile(this)
            fileUtil.saveBitmapToFile(bitmap, file)
            bitmap.recycle()
            filePath = file.absolutePath
        }
        return filePath
    }

    companion object {
        /**
         * The context must be an Activity, because it is cast to one to override the transition
         * after startActivity. FLAG_ACTIVITY_NEW_TASK is set on the intent.
         */
        fun start(context: Context, forceNoAnim: Boolean) {
            val intent = Intent()
            intent.setClass(context, V2AppFragmentActivity::class.java)
            intent.putExtra(StringDecoder.decode(ByteArray(0), ByteArray(0)), null as String?)
            intent.putExtra(StringDecoder.decode(ByteArray(0), ByteArray(0)), forceNoAnim)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(2130771997, 2130771998)
        }
    }

    /**
     * Reads a stored boolean that defaults to false; onCreate skips the exit-ad preload while it
     * is true.
     */
    fun shouldShowIntro(): Boolean {
        val moduleName = StringDecoder.decode(ByteArray(0), ByteArray(0))
        return MMKV.defaultMMKV().decodeBool(moduleName, false)
    }
}
