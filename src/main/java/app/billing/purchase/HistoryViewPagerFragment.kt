/*
 * Shows history entries in a vertical RecyclerView and lets callers switch it into an edit mode
 * where every entry is flagged or unflagged at once. onViewCreated builds the adapter over the
 * fragment's own items list and starts a query through the shared publisher from
 * PermissionHandler's companion. changeToEdit flags items on an IO coroutine, then reports to the
 * shared lifecycle tracker whether all are selected and redraws every row. selectedCount and items
 * together decide what allSelected and noneSelected return.
 */
package app.billing.purchase

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history.QrHistoryAdapter as MixedItemAdapter
import app.dialog.ActionClickListener
import app.ui.MessageFragment
import app.viewmodel2.QueryCoroutine
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import errors.ErrorHandler
import history.HistoryItemsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.ListBinding
import app.android.qrscanner.db.entity.HistoryInfoEntity as CookieSnapshot
import app.billing.purchase.PermissionHandler.Companion as AppState

class HistoryViewPagerFragment : MessageFragment() {
    /**
     * Set by changeToEdit to either items.size or 0.
     */
    @JvmField var selectedCount = 0

    lateinit var binding: ListBinding
    var permissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Returns false until onViewCreated has created the adapter.
     */
    fun isEditing(): Boolean {
        return adapter?.source?.isEditing ?: false
    }

    @JvmField val items: ArrayList<CookieSnapshot> = ArrayList()
    @JvmField var adapter: MixedItemAdapter? = null

    fun refreshHistory() {
        // Returns early when the fragment is not attached, so requireContext below cannot throw.
        if (context == null) return
        val viewModel = AppState.shortcutPublisher
        val context = requireContext()
        // Asks for up to PAGE_SIZE (500) entries, with 0 as the last argument, and runs the query
        // through the publisher's async.
        val query = QueryCoroutine(viewModel, context, PAGE_SIZE, 0)
        viewModel.async { query() }
    }

    fun changeToEdit(editing: Boolean, selectAll: Boolean) {
        // Does nothing before onViewCreated has set the adapter.
        val adapter = this.adapter ?: return
        CoroutineScope(Dispatchers.IO).launch {
            items.forEach { it.flagged = selectAll }
            selectedCount = if (selectAll) {
               items.size
            } else {
                0
            }
            // The view model and the adapter are updated on the main thread
            withContext(Dispatchers.Main) {
                // Passes true when every item is selected: selectAll with 5 items gives 5 == 5,
                // and an empty list gives 0 == 0, so it is true even when clearing.
                AppState.lifecycleTracker.setResult(selectedCount == items.size)
                adapter.source.let {
                    it.isEditing = editing; adapter.notifyItemRangeChanged(0, it.items.size)
                }
            }
        }
    }

    fun allSelected(): Boolean {
        return selectedCount == items.size
    }

    /**
     * With an empty items list both this and allSelected return true.
     */
    fun noneSelected(): Boolean {
        return selectedCount == 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 220401 signals success to the shared publisher; any
        // other result is left to the superclass.
        if (requestCode == RC_DELETE_COOKIES) {
            if (resultCode == Activity.RESULT_OK) {
                AppState.shortcutPublisher.publishSuccess()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Reuses an existing binding, so a re-created view returns the same layout; inflation uses
        // no parent view.
        if (!::binding.isInitialized) {
            binding = ListBinding.inflate(layoutInflater, null, false)
        }
        val layout: View = when (binding.variant) {
            0 -> binding.containerLayout
            else -> binding.containerLayout
        }
        return layout
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyText.setOnClickListener(ActionClickListener(this, 21))
        // The holder is given the fragment's own items list, which changeToEdit later flags.
        val holder = HistoryItemsHolder(items, false)
        val adapter = MixedItemAdapter(requireContext(), holder)
        this.adapter = adapter
        val listener = SettingsItemClickListener(this)
        adapter.setListener(listener)
        binding.listView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listView.adapter = adapter
        refreshHistory()
        // The result launcher is registered only on API level S and above; on older versions
        // permissionLauncher stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val contract = StartActivityForResultContract()
            val callback = ErrorHandler(this, 9)
            permissionLauncher = registerForActivityResult(contract, callback)
        }
    }

    // Holds the shared instance, created when the class is first loaded
    private object Holder {
        val INSTANCE = HistoryViewPagerFragment()
    }

    companion object {
        private const val PAGE_SIZE = 500
        private const val RC_DELETE_COOKIES = 220401

        /**
         * Reading instance initializes Holder, so every caller gets the same fragment object.
         */
        val instance: HistoryViewPagerFragment = Holder.INSTANCE
    }
}
