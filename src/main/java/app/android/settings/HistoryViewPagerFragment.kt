/*
 * Shows saved history entries in a vertical RecyclerView backed by the `entities` list, with an
 * edit mode for selecting rows and row taps that open detail screens. `onCreateView` inflates the
 * layout once and keeps the binding. `onViewCreated` builds the adapter only when the storage
 * check passes, then calls `loadHistory`, which starts the query through
 * `HistoryViewModel.dataBus`. `showEntities` refills the list. Selection changes update
 * `selectedCount` and post to `sessionBus` whether every entry is selected. Detail screens report
 * back under request codes 220401 and 230721 through `handleActivityResult`.
 */
package app.android.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.android.qrscanner.ui.GroupCodeActivity
import app.android.qrscanner.ui.V2ScanResultActivity
import app.binding.ListBinding
import app.dialog.IndexedClickListener
import app.create.viewmodel.HistoryQueryCoroutine
import app.history.ItemClickListener
import app.history.QrHistoryAdapter
import base.BaseFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ScanResultContract
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBindings
import app.android.settings.CodeTabsFragment as HistoryViewModel
import history.HistoryItemsHolder as DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import Utils.StringDecoder

class HistoryViewPagerFragment : BaseFragment() {

    /**
     * Created once in onCreateView and reused, so later onCreateView calls return the same root
     * view.
     */
    private lateinit var binding: ListBinding
    /**
     * Stays null until onViewCreated passes the storage check; every use goes through a safe call
     * or an early return, so edit and selection calls do nothing without it.
     */
    private var adapter: QrHistoryAdapter? = null
    /**
     * Set only on API 31 (S) and above; while it is null, row taps fall back to
     * startActivityForResult with code 220401.
     */
    private var scanLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Count of entries whose selectState is true, kept in step by changeToEdit and by row taps,
     * and reset to 0 by showEntities.
     */
    var selectedCount = 0

    /**
     * Shared by reference with the adapter's data source, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    val entities: ArrayList<HistoryInfoEntity> = arrayListOf()

    fun isEditMode(): Boolean = adapter?.source?.editMode ?: false
    /**
     * With an empty list, 0 == 0 makes both this and isNoneSelected true; with 3 entries, all 3
     * must be selected.
     */
    fun isAllSelected(): Boolean = selectedCount == entities.size
    fun isNoneSelected(): Boolean = selectedCount == 0

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Sets every entry's selectState to selectAll on the IO dispatcher, then posts the flag on
     * Main, switches edit mode and rebinds all rows. Example: 4 entries with selectAll true gives
     * a count of 4 and posts true; with false it gives 0 and posts false. Returns at once if no
     * adapter exists.
     */
    fun changeToEdit(editMode: Boolean, selectAll: Boolean) {
        val a = adapter ?: return

        CoroutineScope(Dispatchers.IO).launch {
            entities.forEach { it.selectState = selectAll }
            selectedCount = if (selectAll) entities.size else 0
            // The flag post, the edit-mode change and the notify call run on the main thread
            // because they touch the RecyclerView.
            withContext(Dispatchers.Main) {
                HistoryViewModel.sessionBus.postFlag(selectedCount == entities.size)
                a.source.editMode = editMode
                a.notifyItemRangeChanged(0, a.source.items.size)
            }
        }
    }

    /**
     * Code 220401 comes from the single-entry screen and 230721 from the group screen; other codes
     * are ignored. The call publishes success when the result is RESULT_OK or the boolean extra is
     * true, so RESULT_CANCELED with the extra set still publishes.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            220401, 230721 -> {
                // A null intent counts as false.
                val hasExtraFlag = data?.getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) ?: false
                if (resultCode == android.app.Activity.RESULT_OK || hasExtraFlag) {
                    HistoryViewModel.dataBus.publishSuccess()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Later calls, for example after the view is destroyed and recreated, skip inflation and
        // reuse the stored binding.
        if (!::binding.isInitialized) {
            val view = layoutInflater.inflate(R.layout.fragment_position_two, null, false)
            val emptyText = ViewBindings.findChildViewById<ImageView>(view, R.id.emptyImage)
            val emptyTextBg = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyLayout)
            val hintMessage = ViewBindings.findChildViewById<TextView>(view, R.id.emptyText)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)

            // Checks the children in order (image, layout, text, list) and throws for the first
            // one missing, appending its resource name to the message.
            if (emptyText == null || emptyTextBg == null || hintMessage == null || recyclerView == null) {
                val missingId = when {
                    emptyText == null -> R.id.emptyImage
                    emptyTextBg == null -> R.id.emptyLayout
                    hintMessage == null -> R.id.emptyText
                    else -> R.id.recyclerView
                }
                throw NullPointerException(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(missingId)
                )
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            binding = ListBinding(view as ConstraintLayout, emptyTextBg, hintMessage, recyclerView)
        }
        val b = binding
        val result: ConstraintLayout = when (b.variant) {
            0 -> b.rootLayout
            else -> b.rootLayout
        }
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding

        // Taps on the empty-state area go to IndexedClickListener with this fragment and index 21.
        b.emptyLayout.setOnClickListener(IndexedClickListener(this, 21))

        // Without storage permission no adapter or layout manager is attached, and loadHistory
        // returns early, so the list stays blank.
        if (hasStoragePermission(context)) {
            val items: ArrayList<HistoryInfoEntity> = entities
            adapter = QrHistoryAdapter(context!!, DataSource(items, false))

            adapter?.setListener(object : ItemClickListener {
                override fun onItemClick(i: Int) {
                    // This bounds check ignores positions that fall outside the current list.
                    if (i >= 0 && i < entities.size) {
                        val data = entities[i] as HistoryInfoEntity
                        // Edit mode (or no adapter): toggle the item's selection
                        if (adapter?.source?.editMode != false) {
                            data.selectState = !data.selectState
                            adapter?.notifyItemChanged(i)
                            // Moves the count by one in the direction of the new state, keeping it
                            // equal to the number of selected entries.
                            selectedCount += if (data.selectState) 1 else -1
                            HistoryViewModel.sessionBus.postFlag(selectedCount == entities.size)
                        } else {
                            val groupList = data.groupList
                            // A groupList with more than one element opens the group screen; a
                            // null, empty or single-element groupList opens the single-result
                            // screen.
                            if ((groupList?.size ?: 0) > 1) {
                                if (!hasActivityPermission(activity)) return
                                val hostActivity = activity!!
                                val groupEntities =
                                    data.groupList
                                if (!groupEntities.isNullOrEmpty()) {
                                    // The group is passed through a static field on
                                    // GroupCodeActivity rather than the intent, so it must be set
                                    // before the activity starts.
                                    GroupCodeActivity.historyEntities = groupEntities
                                    val scanIntent = Intent()
                                    scanIntent.setClass(
                                        hostActivity,
                                        GroupCodeActivity::class.java
                                    )
                                    hostActivity.startActivityForResult(scanIntent, 230721)
                                }
                            } else {
                                val entityId = data.id
                                if (!hasStoragePermission(context)) return
                                val scanIntent = Intent()
                                scanIntent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), entityId)
                                scanIntent.setClass(context!!, V2ScanResultActivity::class.java)
                                // The launcher's callback also reports under 220401, so both paths
                                // reach the same handling.
                                val launcher = scanLauncher
                                if (launcher != null) {
                                    launcher.launch(scanIntent)
                                } else {
                                    activity!!.startActivityForResult(scanIntent, 220401)
                                }
                            }
                        }
                    }
                }
            })

            b.recyclerView.layoutManager =
                LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
            b.recyclerView.adapter = adapter
        }

        // Runs even when no adapter was built; loadHistory does its own permission check.
        loadHistory()

        // Below API 31 no launcher is registered, and taps use the startActivityForResult path
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            scanLauncher = registerForActivityResult(
                ScanResultContract(),
                { handleActivityResult(220401, it.resultCode, it.data) }
            )
        }
    }

    /**
     * Returns without querying when storage permission is missing; otherwise it starts
     * HistoryQueryCoroutine on dataBus with the context and the arguments 500 and 0.
     */
    fun loadHistory() {
        if (!hasStoragePermission(context)) return
        val ctx = context!!
        HistoryViewModel.dataBus.async {
            HistoryViewModel.dataBus.HistoryQueryCoroutine(ctx,
            500, 0)
        }
    }

    /** The rows the history query answered: shown, none selected, the empty view when there are none. */
    fun showEntities(list: List<*>) {
        // Old selections belong to the replaced rows, so the count starts again at zero.
        selectedCount = 0
        entities.clear()
        // Elements of other types and nulls are dropped, so a 3-element list holding one null
        // yields 2 entries.
        entities.addAll(list.filterIsInstance<HistoryInfoEntity>())
        adapter?.notifyDataSetChanged()
        binding.emptyLayout.visibility = if (entities.isEmpty()) View.VISIBLE else View.GONE
    }
}
