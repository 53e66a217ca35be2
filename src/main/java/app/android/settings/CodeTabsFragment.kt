/*
 * Hosts two pages in a ViewPager2 with swiping turned off, so the page changes only through taps
 * on two tab views, and drives two toolbar icons that switch edit or select mode on whichever page
 * is showing. Three view-model buses in the companion object are observed through TabCallback
 * instances while the view lives, and those observers are removed in onDestroy. The selected tab
 * index is kept in the saved-state bundle, and page fragments already held by a fragment manager
 * are reused rather than created again. On a view creation where isSupported passes and an MMKV
 * flag is unset, it seeds example rows into the create and history stores asynchronously.
 */
package app.android.settings

import Utils.StringDecoder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.CreateInfoEntity
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.HistoryInfoEntity
import base.BaseFragment
import app.binding.OnboardingBinding
import app.create.viewmodel.CreateViewModel
import app.create.viewmodel.FlagViewModel
import app.create.viewmodel.HistoryInsertCoroutine
import app.create.viewmodel.HistoryViewModel
import app.create.viewmodel.InsertsLambda
import app.dialog.ConfirmSheet
import app.firebase.AnalyticsLogger
import app.history.FragmentListAdapter
import app.qrcreate.scan.BarcodeFormats
import app.util2.DateHelper
import app.view.ViewUtils
import app.android.settings.CoroutineClickListener as ConfirmClickListener
import androidx.viewpager2.widget.ViewPager2
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

/**
 * Implements OnClickListener itself, so the two tab views and the two toolbar icons share one
 * onClick that picks a branch by view identity.
 */
class CodeTabsFragment : BaseFragment(), View.OnClickListener {

    /**
     * The buses live in the companion, so one instance is shared by every CodeTabsFragment in the
     * process; observers added to them must be removed again, as onDestroy does.
     */
    companion object {
        @JvmField val dataBus = HistoryViewModel()
        @JvmField val uiBus   = CreateViewModel()
        @JvmField val sessionBus  = FlagViewModel()
    }

    /**
     * Assigned once in onCreateView and kept when the view is created again, so later views reuse
     * the same inflated tree.
     */
    lateinit var binding: OnboardingBinding

    /**
     * Index 0 holds the history page and index 1 the create page; getFirstFragment,
     * getSecondFragment and the size check in selectTab depend on this order.
     */
    val fragments = ArrayList<Fragment>()

    /**
     * Either 0 or 1; the toolbar branches in onClick act on the history page for 0 and the create
     * page otherwise.
     */
    var selectedTab = 0

    /**
     * Reset to false on each imageLeft click; the ConfirmSheet callback writes the user's choice
     * into it.
     */
    var pendingToggle = false

    /**
     * Used only as keys in findFragment, to choose which fragment class to search for.
     */
    val tabIds: List<Int> = listOf(
        R.id.contentLayout1,
        R.id.contentLayout2,
    )

    /**
     * Held as fields so that the same observer instances registered in onViewCreated can be
     * removed in onDestroy.
     */
    val onStateChanged = TabCallback(this, 0)

    val onUiEvent = TabCallback(this, 1)

    val onSessionEvent = TabCallback(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return run {
            // Inflates only on the first call; later calls return the existing root again.
            if (!::binding.isInitialized) {
                binding = inflateBinding(layoutInflater)
            }
            binding.root
        }
    }

    /**
     * Removes the observers from the shared buses so they no longer hold this fragment once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dataBus.result.removeObserver(onStateChanged)

        uiBus.result.removeObserver(onUiEvent)

        sessionBus.liveData.removeObserver(onSessionEvent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current tab so onViewCreated can restore it after recreation.
        outState.putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), selectedTab)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The footer view is sized to the status bar height reported by ImmersionBar.
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        binding.footerView.layoutParams.height = statusBarHeight

        // With no saved state, the history tab (0) is used.
        selectedTab = savedInstanceState?.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: 0

        // Cleared before rebuilding, so a repeated onViewCreated still leaves exactly two entries,
        // as selectTab requires.
        fragments.clear()

        // Searches the child fragment manager first, then the parent one, and creates a new page
        // only if neither holds one, so restored fragments are not duplicated.
        var fragment1 = findFragment(
            tabIds[0],
            childFragmentManager.fragments
        ) ?: findFragment(tabIds[0], parentFragmentManager.fragments)
                ?: HistoryViewPagerFragment()
        fragments.add(fragment1)

        var fragment2 = findFragment(
            tabIds[1],
            childFragmentManager.fragments
        ) ?: findFragment(tabIds[1], parentFragmentManager.fragments)
                ?: CreateViewPagerFragment()
        fragments.add(fragment2)

        (binding.contentView as ViewPager2).isUserInputEnabled = false
        (binding.contentView as ViewPager2).currentItem = selectedTab
        (binding.contentView as ViewPager2).adapter = FragmentListAdapter(activity!!, fragments)

        // All four views route to onClick in this class.
        binding.overlayView.setOnClickListener(this)
        binding.animationView.setOnClickListener(this)

        binding.imageLeft.setOnClickListener(this)
        binding.imageRight.setOnClickListener(this)

        // Replays a tab tap to style the tabs and position the pager for the restored tab; for
        // example, selectedTab 1 takes the animationView branch, marks it active and calls
        // selectTab(1). It also logs an analytics event.
        onClick(if (selectedTab == 0) binding.overlayView else binding.animationView)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even though
        // the buses outlive it.
        dataBus.result.observe(viewLifecycleOwner, onStateChanged)
        uiBus.result.observe(viewLifecycleOwner, onUiEvent)
        sessionBus.liveData.observe(viewLifecycleOwner, onSessionEvent)

        // Insert the example entries only once
        if (isSupported(context) &&
            !MMKV.defaultMMKV().decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
            // The flag is written before the rows are built and the inserts launched, so a later
            // failed insert does not cause the seeding to run again.
            MMKV.defaultMMKV().encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)

            // Requires the application object to be MyApplication; any other type throws
            // ClassCastException.
            val myApp = context!!.applicationContext as MyApplication

            // Text example, not collected, dated at the start of the current day.
            val item1 = run {
                CreateInfoEntity().apply {
                    id = 0
                    createType = myApp.getString(DataType.TEXT.sResId)
                    createTypeInt = DataType.TEXT.typeInt
                    codeContent = myApp.getString(R.string.dummy)
                    date = DateHelper.startOfDayMillis
                    codeType = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    collected = false
                    example = true
                }
            }

            // Barcode example, collected; its codeType comes from index 1 of barcodeTypes, so that
            // list must hold at least two names.
            val item2 = run {
                CreateInfoEntity().apply {
                    id = 0
                    createType = myApp.getString(DataType.BARCODE.sResId)
                    createTypeInt = DataType.BARCODE.typeInt
                    codeContent = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    date = DateHelper.startOfDayMillis
                    codeType = BarcodeFormats.formatNames[1] as String
                    collected = true
                    example = true
                }
            }

            // Beautified Facebook example carrying foreground and background colors plus a label
            // and color for each of the four sides.
            val item3 = run {
                CreateInfoEntity().apply {
                    id = 0
                    createType = myApp.getString(DataType.FACEBOOK.sResId)
                    createTypeInt = DataType.FACEBOOK.typeInt
                    codeContent = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    date = DateHelper.startOfDayMillis
                    codeType = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    collected = true
                    selectState = false
                    isBeautify = true
                    fg = myApp.getColor(R.color.fg)
                    bg = myApp.getColor(R.color.bg)
                    logoT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    logoV = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    upT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    upC = myApp.getColor(R.color.holo_blue_light)
                    downT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    downC = myApp.getColor(R.color.orange_lucky)
                    leftT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    leftC = myApp.getColor(R.color.green_lucky)
                    rightT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    rightC = myApp.getColor(R.color.red_lucky)
                    example = true
                }
            }

            // The three create rows are handed to uiBus, which runs InsertsLambda's invoke
            // asynchronously.
            uiBus.launchAsync(InsertsLambda(uiBus, context!!, item1, item2, item3)::invoke)

            // History rows are built from positional arguments; all three share the start-of-day
            // date and the trailing true, true and empty-string values.
            val item4 = run {
                HistoryInfoEntity(
                    0,
                    myApp.getString(R.string.dummy_text),
                    DataType.TEXT.typeInt,
                    myApp.getString(R.string.dummy),
                    DateHelper.startOfDayMillis,
                    myApp.getString(DataType.QRCODE.sResId),
                    true,
                    true,
                    ""
                )
            }

            val item5 = run {
                HistoryInfoEntity(
                    0,
                    myApp.getString(R.string.dummy_barcode),
                    DataType.BARCODE.typeInt,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    DateHelper.startOfDayMillis,
                    BarcodeFormats.formatNames[1] as String,
                    true,
                    true,
                    ""
                )
            }

            val item6 = run {
                HistoryInfoEntity(
                    0,
                    myApp.getString(R.string.dummy_facebook),
                    DataType.FACEBOOK.typeInt,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    DateHelper.startOfDayMillis,
                    myApp.getString(DataType.QRCODE.sResId),
                    true,
                    true,
                    ""
                )
            }

            val ctx = context!!
            // ctx is captured before launching, so the coroutine uses this Context rather than
            // calling context!! again after the fragment may have been detached.
            dataBus.async { dataBus.HistoryInsertCoroutine(ctx, item4, item5, item6) }
        }

    }

    /**
     * Returns the first fragment in the list whose class matches the tab: HistoryViewPagerFragment
     * for tabIds[0], CreateViewPagerFragment for tabIds[1]. An empty list or any other id gives
     * null.
     */
    fun findFragment(tabId: Int, fragments: List<Fragment>): Fragment? {
        fragments.forEach { fragment ->
            when(tabId) {
                tabIds[0] -> {
                    if (fragment is HistoryViewPagerFragment) {
                        return fragment
                    }
                }
                tabIds[1] -> {
                    if (fragment is CreateViewPagerFragment) {
                        return fragment
                    }
                }
            }
        }
        return null
    }

    /**
     * selectedTab is updated even before both pages exist; the pager is moved only when the list
     * holds exactly two fragments.
     */
    @Synchronized
    fun selectTab(index: Int) {
        selectedTab = index
        if (fragments.size != 2) return
        (binding.contentView as ViewPager2).currentItem = selectedTab
    }

    /**
     * Returns null when the list is empty or its first entry is not a HistoryViewPagerFragment.
     */
    fun getFirstFragment(): HistoryViewPagerFragment? {
        return if (fragments.isNotEmpty()) {
            if (fragments[0] is HistoryViewPagerFragment)
                fragments[0] as HistoryViewPagerFragment
            else
                null
        } else {
            null
        }
    }

    /**
     * Returns fragments[1] when it is a CreateViewPagerFragment, and null for an empty list or
     * another type.
     */
    fun getSecondFragment(): CreateViewPagerFragment? {
        return if (fragments.isNotEmpty()) {
            if (fragments[1] is CreateViewPagerFragment)
                fragments[1] as CreateViewPagerFragment
            else
                null
        } else {
            null
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * When isSupported(context) fails, the tab is left unchanged. Child 1 must be a TextView, and
     * getChildOrThrow is expected to throw when a child is missing.
     */
    fun updateTabStyle(tab: View, active: Boolean) { val group = tab as ViewGroup
        if (!isSupported(context)) {
            return
        }

        /* child no.1 : text view of the tab */
        val textView = ViewUtils.getChildOrThrow(group, 1) as TextView
        // White text marks the active tab and dark gray the inactive one.
        val result =
            if (active)
                ContextCompat.getColor(context!!, android.R.color.white)
            else
                ContextCompat.getColor(context!!, R.color.dark_gray)
        textView.setTextColor(result)

        /* child no.0 is shown only while the tab is active */
        ViewUtils.getChildOrThrow(group, 0).visibility =
            if (active) View.VISIBLE
            else View.GONE

        // The active tab gets the bg_active drawable, and the inactive tab has its background
        // cleared.
        group.background =
            if (active)
                ContextCompat.getDrawable(context!!, R.drawable.bg_active)
            else
                null
    }

    /**
     * The first two branches switch tabs; the last two act on whichever page selectedTab points
     * to.
     */
    override fun onClick(v: View?) {
        when(v) {
            // Switching to the history tab is refused while the create page is in select mode, or
            // when that page is missing.
            binding.overlayView -> {
                val fragment = getSecondFragment()
                    ?: return
                if (fragment.isSelectMode) {
                    return
                }
                updateTabStyle(binding.overlayView, true)
                updateTabStyle(binding.animationView, false)
                selectTab(0)
                AnalyticsLogger.logger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            // Switching to the create tab is refused while the history page is in edit mode, or
            // when that page is missing.
            binding.animationView -> {
                val fragment = getFirstFragment()
                    ?: return
                if (fragment.isEditMode()) {
                    return
                }
                updateTabStyle(binding.animationView, true)
                updateTabStyle(binding.overlayView, false)
                selectTab(1)
                AnalyticsLogger.logger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            binding.imageLeft -> {
                pendingToggle = false
                if (selectedTab == 0) {
                    AnalyticsLogger.logger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    val fragment =
                        getFirstFragment() ?: return

                    val res = fragment.isEditMode()

                    // Not yet in edit mode: clears the select-all icon, then falls through to
                    // enter edit mode.
                    if (!res) {
                        binding.imageRight.isSelected = false
                    } else if (!fragment.isNoneSelected()) {

                        // In edit mode with items selected, a confirmation sheet is shown instead
                        // of leaving edit mode; canShowDialog gates it on the activity.
                        if (!canShowDialog(activity)) {
                            return
                        }

                        // The sheet shows the selected count, and its callback stores the user's
                        // choice in pendingToggle; the 0 given to ConfirmClickListener matches the
                        // history tab.
                        val sheet = ConfirmSheet(fragment.selectedCount) { pendingToggle = it }
                        sheet.withClickListener(ConfirmClickListener(this, 0))
                        sheet.show(
                            childFragmentManager,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )

                        return
                    }

                    // Flips the mode: with res false, edit mode is entered, imageLeft is selected
                    // and imageRight becomes visible; with res true and nothing selected, edit
                    // mode is left and imageRight is hidden.
                    val pendingToggleValue = !res

                    binding.imageLeft.isSelected = pendingToggleValue

                    fragment.changeToEdit(pendingToggleValue, false)
                    binding.imageRight.visibility = if (res) View.GONE else View.VISIBLE
                } else {
                    AnalyticsLogger.logger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    val fragment =
                        getSecondFragment() ?: return

                    // Same flow as the history branch, applied to select mode on the create page.
                    val res = fragment.isSelectMode

                    if (!res) {
                        binding.imageRight.isSelected = false
                    } else if (!fragment.isNoneSelected) {

                        if (!canShowDialog(activity)) {
                            return
                        }

                        val sheet = ConfirmSheet(fragment.selectedCount) { pendingToggle = it }
                        // The 1 given to ConfirmClickListener matches the create tab.
                        sheet.withClickListener(ConfirmClickListener(this, 1))
                        sheet.show(
                            childFragmentManager,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )

                        return
                    }

                    val pendingToggleValue = !res

                    binding.imageLeft.isSelected = pendingToggleValue

                    // Enters or leaves select mode, leaving every item unselected.
                    fragment.setAllSelected(pendingToggleValue, false)
                    binding.imageRight.visibility = if (res) View.GONE else View.VISIBLE
                }
            }
            binding.imageRight -> {
                // Select-all toggle: it selects every item unless all are already selected.
                if (selectedTab == 0) {
                    AnalyticsLogger.logger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    val fragment =
                        getFirstFragment() ?: return
                    // For example, with every item already selected, res is false, so the icon is
                    // cleared and all items are deselected while edit mode stays on.
                    val res = !fragment.isAllSelected()
                    binding.imageRight.isSelected = res
                    fragment.changeToEdit(true, res)
                } else {
                    AnalyticsLogger.logger.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

                    val fragment =
                        getSecondFragment() ?: return
                    // Same toggle for the create page, which keeps select mode on.
                    val res = !fragment.isAllSelected
                    binding.imageRight.isSelected = res
                    fragment.setAllSelected(true, res)
                }
            }
        }
    }

}

/** The V2 example rows' date: today at midnight. */
private val DateHelper.Formatter.startOfDayMillis: Long get() = DateHelper.getStartOfDayMillis()

/** The format names the example rows take theirs from. */
private val BarcodeFormats.formatNames: List<String> get() = barcodeTypes

/** The codes tab's views (layout code_tabs): the two tab buttons, their edit/select icons, and the page holder. */
private fun inflateBinding(inflater: LayoutInflater): OnboardingBinding {
    // Inflates code_tabs with no parent; the OnboardingBinding constructor takes the views in a
    // fixed positional order, so a reordered argument list would bind the wrong views.
    val v = inflater.inflate(R.layout.code_tabs, null, false)
    return OnboardingBinding(v.findViewById<ConstraintLayout>(R.id.code_tabs_root), v.findViewById<ConstraintLayout>(R.id.code_tabs_bar),
        v.findViewById<ImageView>(R.id.code_tabs_edit), v.findViewById<ImageView>(R.id.code_tabs_select_all),
        v.findViewById<RelativeLayout>(R.id.code_tabs_created), v.findViewById<RelativeLayout>(R.id.code_tabs_history),
        v.findViewById<TextView>(R.id.code_tabs_title), v.findViewById<ViewPager2>(R.id.code_tabs_pager), v.findViewById<View>(R.id.code_tabs_status_bar))
}
