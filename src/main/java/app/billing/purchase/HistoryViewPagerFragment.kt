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
import adapters.MixedItemAdapter
import app.dialog.ActionClickListener
import app.ui.MessageFragment
import app.viewmodel2.QueryCoroutine
import contract.StartActivityForResultContract
import errors.ErrorHandler
import history.HistoryItemsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.ListBinding
import app.cookie.CookieSnapshot

class HistoryViewPagerFragment : MessageFragment() {
    var selectedCount = 0

    private lateinit var binding: ListBinding
    private var permissionLauncher: ActivityResultLauncher<Intent>? = null

    fun isEditing(): Boolean {
        return adapter?.source?.isEditing ?: false
    }

    val cookies: ArrayList<CookieSnapshot> = ArrayList()
    private var adapter: MixedItemAdapter? = null

    fun refreshHistory() {
        if (context == null) return
        val viewModel = AppState.historyViewModel
        val context = requireContext()
        val query = QueryCoroutine(viewModel, context, PAGE_SIZE, 0, null)
        viewModel.launchAsync(query)
    }

    fun changeToEdit(editing: Boolean, selectAll: Boolean) {
        val adapter = this.adapter ?: return
        CoroutineScope(Dispatchers.IO).launch {
            cookies.forEach { it.flagged = selectAll }
            selectedCount = if (selectAll) {
               cookies.size
            } else {
                0
            }
            // The view model and the adapter are updated on the main thread
            withContext(Dispatchers.Main) {
                AppState.resultViewModel.setResult(selectedCount == cookies.size)
                adapter.source.let {
                    it.isEditing = editing; adapter.notifyItemRangeChanged(0, it.items.size)
                }
            }
        }
    }

    fun allSelected(): Boolean {
        return selectedCount == cookies.size
    }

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
        if (requestCode == RC_DELETE_COOKIES) {
            if (resultCode == Activity.RESULT_OK) {
                AppState.historyViewModel.emitInitialState()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = ListBinding.inflate(layoutInflater, null, false)
        }
        val layout: View = when (binding.layoutType) {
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
        val holder = HistoryItemsHolder(cookies, false)
        val adapter = MixedItemAdapter(requireContext(), holder)
        this.adapter = adapter
        val listener = SettingsItemClickListener(this)
        adapter.setListener(listener)
        binding.listView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listView.adapter = adapter
        refreshHistory()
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

        val instance: HistoryViewPagerFragment = Holder.INSTANCE
    }
}
