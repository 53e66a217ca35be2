/*
 * Hosts two child fragments in stacked containers, switches between them with two tab views, and
 * uses two checkbox views to toggle edit mode and select-all on whichever child is showing.
 * onCreateView builds the binding once. onViewCreated then adds or reuses the two children, wires
 * the clicks, replays a click on the remembered tab and registers three observers on view models
 * shared through the companion. The first time a stored flag is unset, it also seeds three entries
 * through one view model and three through another. selectedIndex links the tab clicks to the
 * checkbox handlers, and onDestroy removes the three observers again.
 */
package app.billing.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.android.firebase.FirebaseKit
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.android.qrscanner.db.entity.HistoryInfoEntity as TagShortcut
import app.databinding.ActivityCreateQrBinding
import app.dialog.CountdownBottomSheet
import app.util2.ResultHandler
import app.qrcreate.scan.BarcodeFormats
import app.ui.MessageFragment
import util.Preconditions
import views.ViewFinder
import androidx.viewbinding.ViewBindings
import app.viewmodel2.CreateViewModel
import app.create.viewmodel.HistoryViewModel
import app.create.viewmodel.InsertOrUpdateHistoryLambda
import app.billing.purchase.ActionClickListener as SheetClickListener
import app.billing.purchase.FilterStateObserver as ResultObserver
import app.viewmodel2.ResultViewModel
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

/**
 * Fragment with two tabs that switch between [HistoryViewPagerFragment] and
 * [CreateViewPagerFragment], plus edit-mode and select-all toggles.
 */
class PermissionHandler : MessageFragment(), View.OnClickListener {
    /**
     * Assigned once in onCreateView and reused on later calls, so it outlives a destroyed view;
     * reading it before the first onCreateView throws.
     */
    lateinit var binding: ActivityCreateQrBinding

    /**
     * Filled in onViewCreated in container order: index 0 holds the top container's child and
     * index 1 the main container's child. The getters and selectTab depend on that order.
     */
    @JvmField val fragments = ArrayList<Fragment>()
    /**
     * Position decides the child type in onViewCreated: index 0 gets the history child, index 1
     * the create child.
     */
    private val containerIds = listOf(
        R.id.top_fragment_container,
        R.id.fragment_container
    )

    /**
     * Returns null when the list is empty or when index 1 holds another type; the callers in
     * onClick then return early and change nothing.
     */
    fun getSecondFragment(): CreateViewPagerFragment? {
        if (fragments.isNotEmpty() && fragments[1] is CreateViewPagerFragment) {
            return fragments[1] as CreateViewPagerFragment
        }
        return null
    }

    /**
     * Mirrors getSecondFragment for index 0.
     */
    fun getFirstFragment(): HistoryViewPagerFragment? {
        if (fragments.isNotEmpty() && fragments[0] is HistoryViewPagerFragment) {
            return fragments[0] as HistoryViewPagerFragment
        }
        return null
    }

    /**
     * selectedIndex is updated for any position, but only 0 and 1 hide and show children; any
     * other value commits nothing.
     */
    fun selectTab(position: Int) {
        selectedIndex = position
        val current = fragments[0]
        val next = fragments[1]

        if (current != null && next != null) {
            val tx = childFragmentManager.beginTransaction()

            // Hiding one child and showing the other in the same transaction keeps exactly one
            // visible: position 0 shows the top-container child, position 1 the main-container
            // child.
            when (position) {
                0 -> {
                    tx.hide(next)
                    tx.show(current)
                    tx.commit()
                    clearChildFragments()
                }
                1 -> {
                    tx.hide(current)
                    tx.show(next)
                    tx.commit()
                    clearChildFragments()
                }
            }
        }
    }

    /**
     * Survives view recreation because the fragment object survives, so onViewCreated can replay a
     * click on the same tab.
     */
    private var selectedIndex = 0
    /**
     * Reset to false on every edit-toggle click, then set by the bottom sheet callback to the
     * value it passes back.
     */
    var confirmed = false
    /**
     * Matches the clicked view by identity against the four bound views; any other view has no
     * effect.
     */
    override fun onClick(v: View?) {
        val b = binding
        when (v) {
            // Switching to tab 0 is refused while the index 1 child is in edit mode, or when that
            // child is missing, so a selection can't be left half-done in a hidden child.
            b.firstTab -> {
                val scanned = getSecondFragment() ?: return
                if (scanned.isEditMode()) return
                updateTabStyle(b.firstTab, true)
                updateTabStyle(b.secondTab, false)
                selectTab(0)
                // Each branch logs an analytics event whose name comes from Preconditions.decode.
                FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            }

            // Same guard in reverse: switching to tab 1 is refused while the index 0 child is
            // editing.
            b.secondTab -> {
                val fragment = getFirstFragment() ?: return
                if (fragment.isEditing()) return
                updateTabStyle(b.secondTab, true)
                updateTabStyle(b.firstTab, false)
                selectTab(1)
                FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
            }

            // Toggles edit mode on the visible child. If it is not editing, toggleState is true:
            // select-all is deselected and shown, and the child enters edit mode. If it is editing
            // with nothing selected, it leaves edit mode and select-all is hidden. If it is
            // editing with items selected, a confirmation sheet opens instead and nothing else
            // changes here.
            b.firstCheckbox -> {
                confirmed = false
                if (selectedIndex == 0) {
                    FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                    val scanned = getFirstFragment() ?: return
                    val isEditing = scanned.isEditing()
                    val toggleState = !isEditing
                    if (!isEditing) {
                        b.secondCheckbox.isSelected = false
                    } else {
                        // For example, editing with 3 items selected builds the sheet with 3 and a
                        // listener that carries tab index 0; the method returns before any toggle
                        // happens.
                        if (!scanned.noneSelected()) {
                            val bottomSheet = CountdownBottomSheet(scanned.selectedCount) {
                                confirmed = it
                            }
                            bottomSheet.setClickListener(SheetClickListener(this, 0))
                            bottomSheet.show(
                                requireActivity().supportFragmentManager,
                                Preconditions.decode(byteArrayOf(), byteArrayOf())
                            )
                            return
                        }
                    }
                    // toggleState is the new state, so the checkbox's selected look follows edit
                    // mode.
                    b.firstCheckbox.isSelected = toggleState
                    scanned.changeToEdit(toggleState, false)
                    // isEditing holds the state before the toggle, so entering edit mode makes
                    // select-all visible and leaving it hides select-all.
                    b.secondCheckbox.visibility = if (isEditing) View.GONE else View.VISIBLE
                } else {
                    // Same flow as the tab-0 branch, applied to the index 1 child, with index 1
                    // passed to the sheet listener.
                    FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                    val fragment = getSecondFragment() ?: return
                    val isEditMode = fragment.isEditMode()
                    val toggleState = !isEditMode
                    if (!isEditMode) {
                        b.secondCheckbox.isSelected = false
                    } else {
                        if (!fragment.isNoneChecked()) {
                            val bottomSheet = CountdownBottomSheet(fragment.checkedCount) {
                                confirmed = it
                            }
                            bottomSheet.setClickListener(SheetClickListener(this, 1))
                            bottomSheet.show(
                                requireActivity().supportFragmentManager,
                                Preconditions.decode(byteArrayOf(), byteArrayOf())
                            )
                            return
                        }
                    }
                    b.firstCheckbox.isSelected = toggleState
                    fragment.changeToEdit(toggleState, false)
                    b.secondCheckbox.visibility = if (isEditMode) View.GONE else View.VISIBLE
                }
            }

            // For example, with 2 of 5 items selected, allSelected is false, so the checkbox
            // becomes selected and changeToEdit(true, true) selects all. Pressing again with all 5
            // selected clears the selection. The first argument stays true, so edit mode remains
            // on either way.
            b.secondCheckbox -> {
                if (selectedIndex == 0) {
                    // 全选 和 反选
                    FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                    val scan = getFirstFragment() ?: return
                    val allSelected = scan.allSelected()
                    b.secondCheckbox.isSelected = !allSelected
                    scan.changeToEdit(true, !allSelected)
                } else {
                    // 全选 和 反选
                    FirebaseKit.logEvent(Preconditions.decode(byteArrayOf(), byteArrayOf()))
                    val create = getSecondFragment() ?: return
                    val isAllChecked = create.isAllChecked()
                    b.secondCheckbox.isSelected = !isAllChecked
                    create.changeToEdit(true, !isAllChecked)
                }
            }
        }
    }

    /**
     * observeForever is not bound to a lifecycle, so the observers must be removed by hand; the
     * view models are static and would keep delivering to this fragment's observers otherwise.
     */
    override fun onDestroy() {
        super.onDestroy()
        shortcutPublisher.result.removeObserver(firstObserver)
        notificationManager.result.removeObserver(secondObserver)
        lifecycleTracker.result.removeObserver(thirdObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the toolbar the immersion title bar so it is offset below the status bar.
        val bar = ImmersionBar.with(this)
        val b = binding
        bar.titleBar(b.toolbar)
        bar.init()

        // The list is a field that survives view recreation; clearing it stops a second pass from
        // appending, which would leave indexes 0 and 1 pointing at the first pair.
        fragments.clear()
        val tx = childFragmentManager.beginTransaction()

        for (i in containerIds.indices) {
            val containerId = containerIds[i]
            // Reuses a child the manager already has in that container, for example after
            // recreation, so it is not added twice; only missing children go into the transaction.
            var fragment = childFragmentManager.findFragmentById(containerId)
            if (fragment == null) {
                fragment = when (i) {
                    // Missing children come from those classes' static instances.
                    0 -> HistoryViewPagerFragment.instance
                    else -> CreateViewPagerFragment.INSTANCE
                }
                tx.add(containerId, fragment)
            }
            fragments.add(fragment)
        }

        tx.commit()
        clearChildFragments()

        b.firstTab.setOnClickListener(this)
        b.secondTab.setOnClickListener(this)
        b.firstCheckbox.setOnClickListener(this)
        b.secondCheckbox.setOnClickListener(this)

        // Replaying a click brings the tab styling and the visible child in line with
        // selectedIndex. It goes through onClick's guards, so if the other child is missing or
        // editing, nothing is restyled.
        val defaultTab = if (selectedIndex == 0) b.firstTab else b.secondTab
        onClick(defaultTab)

        shortcutPublisher.result.observeForever(firstObserver)
        notificationManager.result.observeForever(secondObserver)
        lifecycleTracker.result.observeForever(thirdObserver)
        val ctx = context
        // One-time seeding, guarded by an MMKV boolean that defaults to false. The flag is written
        // as true before the inserts, so later view creations skip this block. Nothing runs when
        // the context is null.
        if (ctx != null && !MMKV.defaultMMKV().decodeBool(Preconditions.decode(byteArrayOf(), byteArrayOf()), false)) {
            MMKV.defaultMMKV().encode(Preconditions.decode(byteArrayOf(), byteArrayOf()), true)
            val app = ctx.applicationContext as MyApplication
            // Each of the three entries is passed to notificationManager.insert with the same
            // context.
            listOf(
                Cookie().apply {
                    expiresAt = 0
                    name = app.getString(DataType.TEXT.sResId)
                    value = app.getString(R.string.coupon)
                    createdAt = System.currentTimeMillis()
                    domain = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    secure = false
                    httpOnly = true
                },
                Cookie().apply {
                    expiresAt = 0
                    name = app.getString(DataType.BARCODE.sResId)
                    value = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    createdAt = System.currentTimeMillis()
                    // Takes the second element of BarcodeFormats.barcodeTypes.
                    domain = BarcodeFormats.barcodeTypes[1]
                    secure = true
                    httpOnly = true
                },
                Cookie().apply {
                    expiresAt = 0
                    name = app.getString(DataType.FACEBOOK.sResId)
                    value = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    createdAt = System.currentTimeMillis()
                    domain = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    secure = true
                    flagged = false
                    partitioned = true
                    // These numeric fields are filled with color resource values read through
                    // getColor.
                    priority = app.getColor(R.color.cookie_priority_level)
                    sameSite = app.getColor(R.color.cookie_same_site_enabled)
                    path = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    comment = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    toInsert = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    maxAge = app.getColor(R.color.cookie_max_age_seconds)
                    category = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    version = app.getColor(R.color.cookie_version_major)
                    metadata = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    ttl = app.getColor(R.color.cookie_ttl_seconds)
                    groupId = Preconditions.decode(byteArrayOf(), byteArrayOf())
                    rank = app.getColor(R.color.cookie_rank_score)
                    httpOnly = true
                },
            ).forEach {
                notificationManager.insert(ctx, it)
            }
            // ctx is already known to be non-null here, so requireContext does not throw.
            val shortcutApp = requireContext().applicationContext as MyApplication
            val tagShortcuts = listOf(
                TagShortcut(
                    id = 0L,
                    tag = shortcutApp.getString(R.string.settings_language_system_short),
                    value = shortcutApp.getString(R.string.coupon),
                    timestamp = System.currentTimeMillis(),
                    category = shortcutApp.getString(DataType.QRCODE.sResId),
                    pinned = true,
                    favorite = true
                ),
                TagShortcut(
                    id = 0L,
                    tag = shortcutApp.getString(R.string.qrcode_title),
                    value = Preconditions.decode(byteArrayOf(), byteArrayOf()),
                    timestamp = System.currentTimeMillis(),
                    category = BarcodeFormats.barcodeTypes[1],
                    pinned = true,
                    favorite = true
                ),
                TagShortcut(
                    id = 0L,
                    tag = shortcutApp.getString(R.string.alert_info_title),
                    value = Preconditions.decode(byteArrayOf(), byteArrayOf()),
                    timestamp = System.currentTimeMillis(),
                    category = shortcutApp.getString(DataType.QRCODE.sResId),
                    pinned = true,
                    favorite = true
                ),
            )
            // Each entry is wrapped with the view model and context in InsertOrUpdateHistoryLambda
            // and handed to async; every entry uses id 0L.
            tagShortcuts.forEach {
                shortcutPublisher.async(InsertOrUpdateHistoryLambda(shortcutPublisher, ctx, it))
            }
        }
    }

    /**
     * Assumes child 0 of the tab is the indicator and child 1 is a TextView; another child order
     * fails the cast. Selected means white text, a visible indicator and the selector background.
     * Deselected means tab_deselect text, a hidden indicator and no background.
     */
    fun updateTabStyle(tab: ViewGroup, selected: Boolean) {
        val tabTextView = ViewFinder.childAt(tab, 1) as TextView
        tabTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (selected) android.R.color.white else R.color.tab_deselect
            )
        )

        val tabIndicator = ViewFinder.childAt(tab, 0)
        tabIndicator.visibility = if (selected) View.VISIBLE else View.GONE

        tab.background = if (selected) {
            ContextCompat.getDrawable(requireContext(), R.drawable.selector_tab_background)
        } else {
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call and returns the same root afterwards. Inflating with a
        // null parent means the root's own layout_ attributes from the XML are not applied.
        if (!::binding.isInitialized) {
            val rootView = layoutInflater.inflate(R.layout.activity_create_qr, null, false)
            val root = rootView as ConstraintLayout
            var missingId = R.id.fragment_container
            // Looks up each required child; missingId holds the id of the first one not found
            val created = run bind@{
                val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.fragment_container)
                    ?: return@bind null
                missingId = R.id.top_fragment_container
                val topFragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.top_fragment_container)
                    ?: return@bind null
                missingId = R.id.first_checkbox
                val firstCheckbox = ViewBindings.findChildViewById<ImageView>(rootView, R.id.first_checkbox)
                    ?: return@bind null
                missingId = R.id.checkbox_container
                val checkboxContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.checkbox_container)
                    ?: return@bind null
                missingId = R.id.second_checkbox
                val secondCheckbox = ViewBindings.findChildViewById<ImageView>(rootView, R.id.second_checkbox)
                    ?: return@bind null
                missingId = R.id.first_tab
                val firstTab = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.first_tab)
                    ?: return@bind null
                missingId = R.id.second_tab
                val secondTab = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.second_tab)
                    ?: return@bind null
                missingId = R.id.tab_container
                val tabContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.tab_container)
                    ?: return@bind null
                missingId = R.id.title_text
                val titleText = ViewBindings.findChildViewById<TextView>(rootView, R.id.title_text)
                    ?: return@bind null
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar)
                    ?: return@bind null
                ActivityCreateQrBinding(
                    root, root, fragmentContainer, topFragmentContainer,
                    firstCheckbox, checkboxContainer, secondCheckbox, firstTab, secondTab, tabContainer, titleText,
                    toolbar
                )
            }
            // The exception message is a decoded prefix followed by the resource name of the first
            // id that was not found.
            if (created == null) {
                val resourceName = rootView.resources.getResourceName(missingId)
                throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
            }
            binding = created
        }
        val b = binding
        return b.root
    }

    /**
     * These members are static, so every PermissionHandler shares the same three view models.
     */
    companion object {
        @JvmField
        val instance: PermissionHandler = Defaults.instance
        @JvmField val companion: Companion = this

        @JvmField val shortcutPublisher: HistoryViewModel = HistoryViewModel()
        @JvmField val notificationManager: CreateViewModel = CreateViewModel()
        @JvmField val lifecycleTracker: ResultViewModel = ResultViewModel()
    }

    /**
     * Indexes 0, 1 and 2 pair with shortcutPublisher, notificationManager and lifecycleTracker in
     * the order they are registered in onViewCreated.
     */
    val firstObserver = ResultObserver(this, 0)
    val secondObserver = ResultObserver(this, 1)
    val thirdObserver = ResultObserver(this, 2)

    /**
     * A nested object, so its PermissionHandler is created when the object is first accessed,
     * which the companion's instance field triggers.
     */
    internal object Defaults {
        val instance: PermissionHandler = PermissionHandler()
    }
}
