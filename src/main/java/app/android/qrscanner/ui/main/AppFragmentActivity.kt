/*
 * Runs a four-tab main screen where each tab is a fragment in a fixed container, and switching
 * tabs hides every fragment and then shows the chosen one. onCreate builds the view binding by
 * hand, fills fragmentCache in container order, wires the tab views to onClick and selects tab 0.
 * Tab clicks, permission results and the back key all end in updateTabSelection, which restyles
 * the tab bar and system bars; camera preview on the ScanFragment is started or paused according
 * to the active tab and updateHelper.permissionGranted. pendingTab is set at most once through
 * setPendingTab, which starts a background ad wait, while dismissNativeBannerAd polls on the main
 * thread until the banner of the pending tab has been closed. Other lifecycle callbacks handle
 * settings and update returns, remote config fetching, background reporting and ad preloading.
 */
package app.android.qrscanner.ui.main

import adunits.ResourceIds
import app.ads.nativead.NativeAdManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.room.RemoteCallback
import androidx.viewbinding.ViewBindings
import app.android.firebase.FirebaseKit
import app.android.firebase.RemoteConfigInit
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.ads.nativead.DefaultNativeBannerAdView
import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.android.qrscanner.data.ParamsDataManager
import callback.ScanCallbacks
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import app.dialog.ActionClickListener
import app.dialog.ConfirmBottomSheet
import app.dialog.ExitAdDialog
import app.dialog.TermsDialog
import app.billing.purchase.SettingsFragment
import functions.NullaryFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.main.logic.AdLoadedCallback
import app.main.logic.AppUpdateHelper
import app.main.logic.ScanMenuClickListener as CallbackEventListener
import app.main.logic.NativeAdLoadCallback
import app.main.logic.NativeAdViewModel
import app.main.logic.reportInsertLogicCoroutine
import app.main.logic.reportLogicCoroutine
import app.main.logic.ResetAdLoadingAction
import app.main.logic.ResetFlagAction
import logic.TermsActionListener
import app.main.logic.VersionCheckAction
import app.main.logic.waitingShowAd
import app.billing.purchase.CreateTypeFragment
import app.billing.purchase.PermissionHandler as HistoryFragment
import app.qrcode.scan.CaptureFragment as ScanFragment
import app.share.IntentActions
import Utils.StringDecoder as StringCipher
import viewbinding.ActivityCreateQrBinding

/**
 * Implements View.OnClickListener itself, so every tab view shares the single onClick below and is
 * told apart by its tag.
 */
class AppFragmentActivity : BaseFragmentActivity(), View.OnClickListener {
    /**
     * Assigned only in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCreateQrBinding
    /**
     * Timestamp of the last accepted click, used for the 500 ms debounce in onClick; 0 means no
     * click has been accepted yet.
     */
    var lastClickTime: Long = 0
    /**
     * Index into fragmentCache of the tab currently shown; 0 is the scan tab, the only one that
     * drives the camera.
     */
    var activeTab = 0
    /**
     * Keeps the TermsDialog shown when the permission is missing, so a second one is not shown
     * while the first is still added.
     */
    var nativeBannerFragment: TermsDialog? = null
    /**
     * Keeps the ConfirmBottomSheet from a denied permission request, reused the same way as
     * nativeBannerFragment.
     */
    var exitDialogFragment: ConfirmBottomSheet? = null
    /**
     * Read only in onRequestPermissionsResult, where the time since this value picks between
     * opening settings and showing the bottom sheet.
     */
    var lastBackPressTime: Long = 0
    /**
     * Container view ids in tab order; the fragment for position i is created by createFragment(i)
     * and added to fragmentIds[i].
     */
    val fragmentIds = listOf(2131296730, 2131296731, 2131296732, 2131296733)
    /**
     * Parallel to fragmentIds once onCreate has run; before that it is empty and both fragment
     * getters return null.
     */
    val fragmentCache = ArrayList<Fragment?>()
    /**
     * Handed to the ScanFragment in onCreate and cleared in onDestroy; each callback forwards to
     * IntentActions.startClassForResult and swallows any Throwable.
     */
    val resultCallback: ScanCallbacks.ScanResultCallback = object : ScanCallbacks.ScanResultCallback {
        override fun onResult(scanned: String, barcode: String) {
            try {
                IntentActions.startClassForResult(
                    this@AppFragmentActivity,
                    scanned,
                    barcode
                )
            } catch (ignored: Throwable) {
            }
        }

        // A cancelled scan still starts the same flow, with both values passed as null.
        override fun onCancel() {
            try {
                IntentActions.startClassForResult(this@AppFragmentActivity, null, null)
            } catch (ignored: Throwable) {
            }
        }
    }
    /**
     * Holds the permission flag, the update manager and request code, and the reportStarted guard
     * used across this activity.
     */
    val updateHelper = AppUpdateHelper()
    /**
     * Holds the ad flags (isAdLoading, isAdRequested, shouldLoadAd) and the loaded nativeAd shared
     * by onCreate and onBackPressed.
     */
    val viewModel = NativeAdViewModel()
    /**
     * Set to 221216 just before app settings are opened, so that onRestart knows to recheck the
     * permission; reset to -1 afterwards.
     */
    var pendingRequest = -1
    /**
     * -1 means no tab chosen yet; marked volatile so that coroutines on other threads see the
     * latest write, and the setter is renamed because its default JVM name would clash with the
     * setPendingTab(Int) function.
     */
    @Volatile
    @set:JvmName("assignPendingTab")
    var pendingTab = -1

    /**
     * Restarts the camera preview, but only while the scan tab is active and permission is held;
     * it runs after the listed activity results.
     */
    override fun initData() {
        if (activeTab == 0 && updateHelper.permissionGranted) {
            getFirstFragment()?.startCameraPreview()
        }
    }

    /**
     * Counterpart of initData that pauses the camera under the same two conditions.
     */
    override fun initViews() {
        if (activeTab == 0 && updateHelper.permissionGranted) {
            getFirstFragment()?.pauseCamera()
        }
    }

    /**
     * Debounces clicks: with an accepted click at t=1000 ms, a click at 1300 ms is dropped because
     * 300 < 500, while one at 1600 ms is handled.
     */
    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        if (lastClickTime != 0L && currentTime - lastClickTime < 500) {
            return
        }
        // Stamped before the null and same-tab checks, so even a click that is ignored below
        // restarts the 500 ms window.
        lastClickTime = System.currentTimeMillis()
        if (view == null) {
            return
        }
        // Each tab view must carry a tag whose string form is an integer; any other tag makes
        // toInt throw.
        val index = view.tag.toString().toInt()

        // Tapping the tab that is already active does nothing, including no analytics event.
        if (index == activeTab) return

        // Picks the analytics event name by tab index, with a fallback for any other index.
        val eventName = when (index) {
            0 -> StringCipher.decrypt(byteArrayOf(), byteArrayOf())
            1 -> StringCipher.decrypt(byteArrayOf(), byteArrayOf())
            2 -> StringCipher.decrypt(byteArrayOf(), byteArrayOf())
            3 -> StringCipher.decrypt(byteArrayOf(), byteArrayOf())
            else -> StringCipher.decrypt(byteArrayOf(), byteArrayOf())
        }
        FirebaseKit.logCustomEvent(eventName)

        // reload is false here, so updateTabSelection would also skip an unchanged index, although
        // the check above already covers that.
        updateTabSelection(index, false)

        // 如果选中的是扫描页，恢复相机预览
        if (index == 0) {
            if (updateHelper.permissionGranted) {
                getFirstFragment()?.startCameraPreview()
            }
        } else if (index == 1) {
            // The create tab records itself as the pending tab, which only takes effect if no tab
            // was recorded before.
            setPendingTab(1)
        }

        // Every tab other than the scan tab pauses the camera after the switch has been committed.
        if (index != 0) {
            getFirstFragment()?.pauseCamera()
        }
    }

    /**
     * Returns cache slot 1 as a CreateTypeFragment, or null when onCreate has not yet filled the
     * cache.
     */
    fun getSecondFragment(): CreateTypeFragment? {
        if (fragmentCache.isEmpty()) return null
        return fragmentCache.get(1) as CreateTypeFragment
    }

    /**
     * Maps a tab index to the object exposed by each fragment class: 0 scan, 1 create type, 2
     * settings, and 3 or any other value to HistoryFragment.
     */
    fun createFragment(index: Int): Fragment {
        when (index) {
            1 -> {
                return CreateTypeFragment.instance
            }

            2 -> {
                return SettingsFragment.INSTANCE
            }

            0 -> {
                return ScanFragment.instance
            }

            else -> {
                return HistoryFragment.instance
            }
        }
    }

    /**
     * Returns cache slot 0 as the ScanFragment, or null before onCreate has filled the cache.
     */
    fun getFirstFragment(): ScanFragment? {
        if (fragmentCache.isEmpty()) return null
        return fragmentCache.get(0) as ScanFragment
    }

    /**
     * Dispatches activity results by request code; every code not listed here is ignored after the
     * super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The three listed request codes all lead back to restarting the preview through initData.
        if (requestCode == 221215 || requestCode == 220401) {
            initData()
        } else if (requestCode == 220126) {
            initData()
        } else if (requestCode == updateHelper.updateRequestCode) {
            if (resultCode == RESULT_OK) {
                val mgr = updateHelper.appUpdateManager
                mgr?.completeUpdate()
            } else {
                val msgRes: Int? = R.string.app_name
                if (msgRes != null && Thread.currentThread().name ==
                        StringCipher.decrypt(byteArrayOf(), byteArrayOf())
                ) {
                    Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Turns the scan fragment's preview on or off; does nothing while the cache is empty.
     */
    fun setFirstFragmentFlag(authorized: Boolean) {
        val fragment = getFirstFragment()
        fragment?.previewEnabled = authorized
    }

    /**
     * Skips the work when the index is unchanged unless reload is true, which lets onCreate and a
     * permission grant force a restyle of tab 0.
     */
    fun updateTabSelection(index: Int, reload: Boolean) {
        if (index == activeTab && !reload) return
        // activeTab is written before the range check, so an index outside the cache is recorded
        // but no fragment is shown for it.
        activeTab = index
        if (index < 0 || index >= fragmentCache.size) return

        val isFirstTab = index == 0
        val tx = supportFragmentManager.beginTransaction()
        // Hides every added fragment and resets each tab's icon and label; this needs tabBar child
        // i to be a LinearLayout with an ImageView at 0 and a TextView at 1 for every cache slot.
        for (i in fragmentCache.indices) {
            val f = fragmentCache.get(i)
            if (f != null && f.isAdded) {
                tx.hide(f)
            }
            val iv =
                (binding.tabBar[i] as LinearLayout)[0] as ImageView
            iv.isSelected = false
            // On the scan tab all icons are activated and all labels white, to suit its black bar;
            // on other tabs icons are plain and labels gray.
            iv.isActivated = isFirstTab
            val tv =
                (binding.tabBar[i] as LinearLayout)[1] as TextView
            val color = if (isFirstTab)
                ContextCompat.getColor(this, R.color.white)
            else
                ContextCompat.getColor(this, R.color.gray_aaa)
            tv.setTextColor(color)
        }
        // Scan tab: black bar with light status and navigation icons over a transparent status
        // bar; any other tab: white bar with dark icons.
        val bgColor = if (isFirstTab) android.R.color.black else android.R.color.white
        binding.tabBar.setBackgroundColor(ContextCompat.getColor(this, bgColor))

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(!isFirstTab)
        immersionBar.statusBarColor(if (isFirstTab) android.R.color.transparent else R.color.black)
        immersionBar.navigationBarDarkIcon(!isFirstTab)
        immersionBar.navigationBarColor(bgColor)
        immersionBar.init()

        // Re-creates a slot that was nulled, but a fragment created here is not added in this
        // transaction, so the isAdded check below leaves it hidden.
        if (fragmentCache.get(index) == null) {
            val newFragment = createFragment(index)
            fragmentCache.set(index, newFragment)
        }
        val target = fragmentCache.get(index)
        if (target != null && target.isAdded) {
            tx.show(target)
        }
        // The transaction is committed before releaseResources and before the selected tab is
        // restyled.
        tx.commit()

        releaseResources()

        // 设置选中 Tab 的样式
        val selectedIv =
            (binding.tabBar[index] as LinearLayout)[0] as ImageView
        // The scan tab marks its icon activated while other tabs mark it selected, so the icon
        // drawables can react to the two states separately.
        if (isFirstTab) {
            selectedIv.isActivated = true
        } else {
            selectedIv.isSelected = true
        }
        val selectedTv =
            (binding.tabBar[index] as LinearLayout)[1] as TextView
        val textColor =
            if (isFirstTab) ContextCompat.getColor(this, android.R.color.white)
            else ContextCompat.getColor(this, R.color.colorPrimary)
        selectedTv.setTextColor(textColor)
    }

    /**
     * Order matters: the binding and fragments must exist before callbacks are wired, the tab is
     * selected, and the permission and ad logic runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_create_qr, null, false)
        val rootLayout = rootView as ConstraintLayout

        // 缺少必需的子视图时，以其资源名报错
        fun missingView(id: Int): Nothing {
            // The thrown message is a prefix string followed by the resource name of the missing
            // id, so a broken layout fails at once and names the view.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException(StringCipher.decrypt(byteArrayOf(), byteArrayOf()) + resourceName)
        }

        // Each required child is looked up by id, and a missing one throws through missingView
        // instead of producing a half-built binding.
        val firstLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131296634)
            ?: missingView(2131296634)
        val secondLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131296636)
            ?: missingView(2131296636)
        val thirdLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131296641)
            ?: missingView(2131296641)
        val fourthLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131296644)
            ?: missingView(2131296644)
        val firstContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, 2131296730)
            ?: missingView(2131296730)
        val secondContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, 2131296731)
            ?: missingView(2131296731)
        val thirdContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, 2131296732)
            ?: missingView(2131296732)
        val fourthContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, 2131296733)
            ?: missingView(2131296733)
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131296734)
            ?: missingView(2131296734)
        val lastLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131296735)
            ?: missingView(2131296735)
        // rootLayout is passed twice, once as the binding root and once as its first child field.
        binding = ActivityCreateQrBinding(
            rootLayout, rootLayout, firstLayout, secondLayout, thirdLayout, fourthLayout,
            firstContainer, secondContainer, thirdContainer, fourthContainer, adFrame, lastLayout
        )
        setContentView(binding.root)
        // Cleared so that this instance's first setPendingTab call is accepted.
        pendingTab = -1
        // Called before permissionGranted is read further down; its return value is not used here.
        updateHelper.hasPermission(this)
        activeTab = 0

        // Initialize fragment cache
        fragmentCache.clear()
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        // Reuses fragments the manager already holds in each container, for example after the
        // activity is re-created, and only creates and adds the missing ones.
        for (i in fragmentIds.indices) {
            val id = fragmentIds[i]
            var fragment = supportFragmentManager.findFragmentById(id)
            if (fragment == null) {
                fragment = createFragment(i)
                tx.add(id, fragment, null)
            }
            fragmentCache.add(fragment)
        }
        // Commits and then runs pending transactions at once, so the fragments are attached before
        // their callbacks and flags are set; errors from that run are swallowed.
        tx.commit()
        try {
            supportFragmentManager.executePendingTransactions()
        } catch (ignored: Throwable) {
        }

        val firstFragment = getFirstFragment()
        if (firstFragment != null) {
            // Wiring the scan fragment to this activity; onDestroy clears both fields again.
            firstFragment.resultCallback = resultCallback
            firstFragment.captureButtonListener = CallbackEventListener(this)
        }

        binding.tabScan.setOnClickListener(this)
        binding.tabHome.setOnClickListener(this)
        binding.tabCreate.setOnClickListener(this)
        binding.tabHistory.setOnClickListener(this)

        // reload true forces the styling pass even though activeTab is already 0.
        updateTabSelection(0, true)

        // A stored boolean that defaults to true is read and then set to false, so this block runs
        // only while the stored value is still true; it clears showingAd on the app-open ad
        // manager.
        if (MMKV.defaultMMKV()
                .decodeBool(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), true)
        ) {
            MMKV.defaultMMKV().encode(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), false)
            val myApplication = application as MyApplication
            val openAdManager = myApplication.appOpenManager
            openAdManager?.showingAd = false
        }

        // Without permission the preview is disabled and the TermsDialog is shown, unless one is
        // already added; its two listeners call back with codes 2 and 3.
        if (!updateHelper.permissionGranted) {
            // 权限未授予时，保持相机隐藏
            setFirstFragmentFlag(false)

            val positiveListener = TermsActionListener(this, 2)
            val dismissListener = TermsActionListener(this, 3)
            val dialog = nativeBannerFragment
            if (!(dialog != null && dialog.isAdded)) {
                val termsDialog = TermsDialog()
                termsDialog.positiveListener = positiveListener
                termsDialog.dismissListener = dismissListener
                nativeBannerFragment = termsDialog
                if (!termsDialog.isAdded && !isDestroyed) {
                    termsDialog.show(supportFragmentManager, StringCipher.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
            FirebaseKit.logCustomEvent(StringCipher.decrypt(byteArrayOf(), byteArrayOf()))
        } else {
            // 权限已授予时，初始化相机
            setFirstFragmentFlag(true)
            setPendingTab(0)
        }

        // Show native ad if conditions are met
        if (!MMKV.defaultMMKV().decodeBool(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), false)) {
            // The first load fills the view model through NativeAdLoadCallback and is guarded by
            // isAdLoading so that it starts only once.
            if (!viewModel.isAdLoading) {
                viewModel.isAdLoading = true
                NativeAdManager.loadNativeAd(
                    this,
                    ResourceIds.nativeSlotId,
                    NativeAdLoadCallback(viewModel),
                    ResetAdLoadingAction(viewModel)
                )
            }
            // Once the second load is ready, waitingShowAd runs on an IO coroutine with the loaded
            // ad; onDismiss calls dismissNativeBannerAd.
            val onReady: (NativeAd) -> Unit = { result ->
                CoroutineScope(Dispatchers.IO).launch {
                    waitingShowAd(
                        this@AppFragmentActivity,
                        result
                    )
                }
            }
            val onDismiss: () -> Unit = { dismissNativeBannerAd() }
            // The second load, for the same slot, is guarded separately by isAdRequested, so each
            // load starts at most once per view model.
            if (!viewModel.isAdRequested) {
                viewModel.isAdRequested = true
                NativeAdManager.loadNativeAd(
                    this,
                    ResourceIds.nativeSlotId,
                    AdLoadedCallback(viewModel, onDismiss, onReady),
                    ResetFlagAction(viewModel, onDismiss)
                )
            }
        }
    }

    /**
     * Maps a permission index to a tab view and feeds it through onClick: 1 tabScan, 2 tabCreate,
     * 3 tabHistory, any other value tabHome. The 500 ms debounce and tag parsing still apply.
     */
    override fun onPermissionResult(index: Int) {
        val tabView: LinearLayout? = when (index) {
            1 -> binding.tabScan
            2 -> binding.tabCreate
            3 -> binding.tabHistory
            else -> binding.tabHome
        }
        tabView?.let { onClick(it) }
    }

    /**
     * Away from tab 0, Back switches to tabHome through onClick instead of leaving the activity.
     */
    override fun onBackPressed() {
        if (activeTab != 0) {
            onClick(this.binding.tabHome)
            return
        }
        // Wraps the default back handling so that it can run either at once or when the exit ad is
        // dismissed.
        val exitAction = NullaryFunction<Unit> { super.onBackPressed() }
        // Shows the exit ad only when one is loaded, shouldLoadAd is set and the stored flag is
        // false; clearing shouldLoadAd limits this to one showing per loaded ad.
        if (viewModel.shouldLoadAd && viewModel.nativeAd != null &&
            !MMKV.defaultMMKV().decodeBool(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), false)
        ) {
            viewModel.shouldLoadAd = false
            val dialog = ExitAdDialog(viewModel.nativeAd)
            // Dismissing the dialog runs exitAction through the listener built with code 22.
            val dismissAction = ActionClickListener(exitAction, 22)
            dialog.dismissListener = dismissAction
            if (!dialog.isAdded && !isDestroyed) {
                dialog.show(
                    supportFragmentManager,
                    StringCipher.decrypt(byteArrayOf(), byteArrayOf())
                )
            }
        } else {
            exitAction()
        }
    }

    /**
     * Pauses the camera and removes both callbacks, so the scan fragment no longer refers to this
     * activity; the banner poll started here ends at its next tick because isDestroyed becomes
     * true.
     */
    override fun onDestroy() {
        val scanFragment = getFirstFragment()
        if (scanFragment != null) {
            scanFragment.pauseCamera()
            scanFragment.resultCallback = null
            scanFragment.captureButtonListener = null
        }
        dismissNativeBannerAd()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 220127 is handled; other codes just reach the super call.
        if (requestCode == 220127) {
            // On grant, preview is enabled, tab 0 is restyled with reload, an event is logged and
            // tab 0 becomes pending.
            if (updateHelper.hasPermission(this)) {
                setFirstFragmentFlag(true)
                updateTabSelection(0, true)
                FirebaseKit.logSecondaryEvent(StringCipher.decrypt(byteArrayOf(), byteArrayOf()))
                setPendingTab(0)
            } else {
                FirebaseKit.logSecondaryEvent(StringCipher.decrypt(byteArrayOf(), byteArrayOf()))
                val pressInterval = System.currentTimeMillis() - lastBackPressTime
                // On denial within 200 ms of lastBackPressTime, app settings are opened if
                // ParamsDataManager.getFlag() is true, a stored flag is set and the scan fragment
                // is marked as scanned.
                if (pressInterval < 200) {
                    val shouldSchedule = ParamsDataManager.getFlag()
                    if (shouldSchedule) {
                        // Recorded so that onRestart rechecks the permission when the user comes
                        // back from settings.
                        pendingRequest = 221216
                        IntentActions.openAppSettings(this)
                    }
                    MMKV.defaultMMKV().encode(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), true)
                    val fragment = getFirstFragment()
                    if (fragment != null) {
                        fragment.markScanned(true)
                    }
                } else {
                    // Otherwise a ConfirmBottomSheet is shown with listener codes 0 and 1, unless
                    // one is already added, and an event is logged.
                    val confirmAction = TermsActionListener(this, 0)
                    val dismissAction = TermsActionListener(this, 1)
                    var rateDialog = exitDialogFragment
                    if (!(rateDialog != null && rateDialog.isAdded)) {
                        rateDialog = ConfirmBottomSheet()
                        rateDialog.confirmListener = confirmAction
                        rateDialog.dismissListener = dismissAction
                        exitDialogFragment = rateDialog
                        if (!rateDialog.isAdded && !isDestroyed) {
                            rateDialog.show(
                                supportFragmentManager,
                                StringCipher.decrypt(byteArrayOf(), byteArrayOf())
                            )
                        }
                    }
                    FirebaseKit.logCustomEvent(StringCipher.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // 检查是否需要刷新主 Tab
        if (pendingRequest == 221216) {
            val grantedNow = updateHelper.hasPermission(this)
            val shouldReload = (activeTab == 0 && grantedNow)
            setFirstFragmentFlag(shouldReload)
            pendingRequest = -1
            setPendingTab(if (grantedNow) 0 else 1)
        }

        // 发送保留事件
        if (!isFinishing) {
            if (!MMKV.defaultMMKV()
                    .decodeBool(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), false)
            ) {
                // Throttles the report by stored level: at level 0 or below it always runs, level
                // 1 needs more than 86,400,000 ms since the stored time, levels 2 to 5 need
                // 172,800,000 ms, and above 5 it never runs.
                val retentionLevel = ParamsDataManager.getCount()
                if (retentionLevel <= 5) {
                    val lastReportTime = MMKV.defaultMMKV()
                        .decodeLong(StringCipher.decrypt(byteArrayOf(), byteArrayOf()))
                    if (retentionLevel <= 0 || System.currentTimeMillis() - lastReportTime >
                        (if (retentionLevel > 2) 2 else retentionLevel) * 86400000
                    ) {
                        // Both values are read on the main thread before the IO coroutine starts,
                        // then passed to reportLogicCoroutine.
                        val lastTimestamp = ParamsDataManager.getLastTimestamp()
                        val counter = ParamsDataManager.getCounter()
                        CoroutineScope(Dispatchers.IO).launch {
                            reportLogicCoroutine(
                                this@AppFragmentActivity,
                                lastTimestamp,
                                counter,
                                updateHelper
                            )
                        }
                    }
                }
            }
        }

        // 如果是默认广告标志，重置并跳过广告预加载
        if (MMKV.defaultMMKV().decodeBool(StringCipher.decrypt(byteArrayOf(), byteArrayOf()), false)) {
            ParamsDataManager.setFlag(false)
            return
        }
        // 否则预加载插屏广告
        val myApplication = application as MyApplication
        // Otherwise the application's interstitial manager, if present, preloads the interstitial
        // slot.
        myApplication.interstitialAdManager?.loadAd(this, ResourceIds.interstitialSlotId)
    }

    /**
     * Each start applies the remote config settings, then fetches and activates; the listener is
     * bound to this activity and handled by RemoteCallback with versionCheck and code 2.
     */
    override fun onStart() {
        super.onStart()
        val versionCheck = VersionCheckAction(this, updateHelper)
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings(RemoteConfigInit.instance))
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, RemoteCallback(remoteConfig, versionCheck, 2))

        // reportStarted limits the insert report to one launch per updateHelper, that is per
        // activity instance.
        if (!updateHelper.reportStarted) {
            updateHelper.reportStarted = true
            CoroutineScope(Dispatchers.IO).launch {
                reportInsertLogicCoroutine(this@AppFragmentActivity)
            }
        }
    }

    /**
     * Pause, resume and stop only defer to the base class.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Only the first non-negative tab is kept: setPendingTab(1) followed by setPendingTab(0)
     * leaves 1 and launches waitingShowAd once. Negative values are ignored.
     */
    fun setPendingTab(tab: Int) {
        if (tab >= 0 && pendingTab < 0) {
            pendingTab = tab
            CoroutineScope(Dispatchers.IO).launch {
                waitingShowAd(this@AppFragmentActivity, null)
            }
        }
    }

    // 尝试关闭当前已显示的原生横幅广告
    fun dismissNativeBannerAd() {
        // Polls on an IO coroutine every 500 ms and switches to the main thread for each check,
        // because fragment views may only be touched there.
        CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                delay(500)
                val closed = withContext(Dispatchers.Main) {
                    var closedAny = false

                    // 处理 pendingTab == 0 的情况
                    if (pendingTab == 0) {
                        val firstFragment = getFirstFragment()
                        // The banner is closed only once the pending fragment is resumed; until
                        // then the loop retries on the next tick.
                        if (firstFragment != null && firstFragment.isResumed) {
                            val scanFragment = getFirstFragment()
                            if (scanFragment != null) {
                                // bannerClosed is set even when the fragment has no view; the ad
                                // and its container are changed only while _binding is non-null.
                                scanFragment.bannerClosed = true
                                if (scanFragment._binding != null) {
                                    val listener = scanFragment.scanOverlay
                                    if (listener != null) {
                                        listener.hide()
                                    }
                                    val bannerView =
                                        scanFragment._binding!!.bannerView
                                    val nativeAd =
                                        bannerView.nativeAd
                                    nativeAd?.destroy()
                                    // The scan tab hides its ad container as INVISIBLE, so the
                                    // space it takes in the layout is kept.
                                    scanFragment._binding!!.adViewFl.visibility = View.INVISIBLE
                                }
                            }
                            closedAny = true
                        }
                    }

                    // 处理 pendingTab == 1 的情况
                    var closedSecond = false
                    if (pendingTab == 1) {
                        val secondFragment = getSecondFragment()
                        if (secondFragment != null && secondFragment.isResumed) {
                            val createTypeFragment = getSecondFragment()
                            if (createTypeFragment != null) {
                                createTypeFragment.bannerClosed = true
                                if (createTypeFragment._binding != null) {
                                    // The create tab hides its skeleton, destroys the ad and sets
                                    // the card to GONE, so the layout collapses around it.
                                    createTypeFragment.adSkeleton?.hide()
                                    val bannerView =
                                        createTypeFragment._binding!!.nativeAdView as DefaultNativeBannerAdView
                                    val nativeAd =
                                        bannerView.nativeAd
                                    nativeAd?.destroy()
                                    (createTypeFragment._binding!!.cardView as CardView).visibility = View.GONE
                                }
                            }
                            closedSecond = true
                        }
                    }
                    // True if the pending tab's banner was handled on this tick.
                    closedAny || closedSecond
                }
                // Example: with pendingTab 1 and the create fragment resumed at 1.2 s, the banner
                // is closed on the tick at 1.5 s. If pendingTab stays -1, polling goes on until
                // the activity is destroyed.
                if (closed || isDestroyed) {
                    break
                }
            }
        }
    }
}
