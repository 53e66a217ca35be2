/*
 * Shows CreateInfoEntity records in a vertical list through QrHistoryAdapter, where a tap either
 * opens an entry or toggles its selection. onCreateView builds the ListBinding once. onViewCreated
 * then wires the adapter's click listener and the recycler view, and loadEntries starts
 * CreateQueryCoroutine on EventHub.uiBus. The click handler, setAllSelected and the three
 * selection properties all read and write the same state: entries, selectedCount and the adapter's
 * source.allSelected flag. Every selection change posts to EventHub.sessionBus whether all entries
 * are selected, and activity results from onActivityResult or pickerLauncher both end in
 * handleActivityResult.
 */
package app.android.settings

import android.app.Activity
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
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adunits.ResourceIds as AdPlacement
import app.ads.interstitial.InterstitialAdManager
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.CreateInfoEntity
import base.BaseFragment
import app.binding.ListBinding
import app.create.viewmodel.CreateQueryCoroutine
import history.HistoryItemsHolder as DataSource
import app.android.settings.StoreFlagLambda as ItemOpenCallback
import app.android.settings.CodeTabsFragment as EventHub
import app.dialog.IndexedClickListener
import app.history.ItemClickListener
import app.history.QrHistoryAdapter
import Utils.StringDecoder as Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateViewPagerFragment : BaseFragment() {

    companion object {
        /**
         * This is the value of selectedCount when nothing is selected, and isNoneSelected compares
         * against it.
         */
        const val INITIAL_COUNT = 0
    }

    lateinit var binding: ListBinding
    /**
     * This list is shared with the adapter's DataSource, click positions index into it, and
     * selectedCount is measured against its size.
     */
    val entries = arrayListOf<CreateInfoEntity>()
    var adapter: QrHistoryAdapter? = null
    /**
     * Counts entries whose selectState is true: the click handler moves it by one, and
     * setAllSelected resets it to 0 or entries.size.
     */
    var selectedCount = 0
    /**
     * This is registered only on API 31 and later, so it stays null on older devices.
     */
    var pickerLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is built only on the first call, and later calls return the same root view.
        if (!this::binding.isInitialized) {
            val root = layoutInflater.inflate(R.layout.fragment_create_view_pager, null, false)
            // Id of the first child view that could not be found
            var missingId = 2131296452
            var newBinding: ListBinding? = null
            // missingId is moved forward before each lookup, so when a lookup fails it holds that
            // view's id. For example, if the recycler view is found but the image view is not,
            // missingId stays at the image view's id.
            val recyclerView = Utils.findChildViewById(root, 2131296452) as RecyclerView?
            if (recyclerView != null) {
                missingId = 2131296488
                // The image view is only checked for presence and is not passed into ListBinding.
                if ((Utils.findChildViewById(root, 2131296488) as ImageView?) != null) {
                    missingId = 2131296489
                    val layout = Utils.findChildViewById(root, 2131296489) as LinearLayout?
                    if (layout != null) {
                        missingId = 2131296573
                        val textView = Utils.findChildViewById(root, 2131296573) as TextView?
                        if (textView != null) {
                            newBinding = ListBinding(root as ConstraintLayout, recyclerView, layout, textView)
                        }
                    }
                }
            }
            // Any missing view ends in a NullPointerException whose message ends with the resource
            // name of missingId.
            if (newBinding == null) {
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException(Utils.decodeString(byteArrayOf(), byteArrayOf()) + resourceName)
            }
            binding = newBinding
        }
        return binding.variant.let { if (it == 0) binding.rootLayout else binding.rootLayout }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyText.setOnClickListener(IndexedClickListener(this, 20))

        // Without access the adapter stays null, so setAllSelected returns early and isSelectMode
        // reads false.
        if (checkAccess(context)) {
            adapter = QrHistoryAdapter(context!!, DataSource(entries, false)).also { adapter ->
                adapter.setListener(object : ItemClickListener {
                    override fun onItemClick(position: Int) {
                        // This ignores stale positions; for example, position 5 after entries
                        // shrank to 5 items.
                        if (position < 0 || position >= entries.size) {
                            return
                        }

                        val entry = entries[position]
                        val adapter = this@CreateViewPagerFragment.adapter

                        // Outside of select mode a click opens the entry
                        if (adapter != null && !adapter.source.allSelected) {
                            val id = entry.id
                            if (checkAccess(context)) {
                                val callback = ItemOpenCallback(this@CreateViewPagerFragment, id)
                                // Without network there is no ad manager and the callback runs at
                                // once with false; with network it runs with true from showAd's
                                // completion lambda.
                                val adManager: InterstitialAdManager? = if (!checkNetwork(activity)) {
                                    null
                                } else {
                                    (activity!!.applicationContext as MyApplication).interstitialAdManager
                                }
                                if (adManager == null) {
                                    callback.invoke(false)
                                } else {
                                    adManager.showAd(
                                        activity!!,
                                        AdPlacement.CREATE_ITEM,
                                        0
                                    ) { callback.invoke(true) }
                                }
                            }
                            // Opening an entry leaves its selection and selectedCount unchanged.
                            return
                        }

                        // In select mode, a tap flips the entry and moves selectedCount by one.
                        // For example, with 3 entries and 2 selected, selecting the third makes
                        // the count 3 and posts true.
                        entry.selectState = !entry.selectState
                        adapter?.notifyItemChanged(position)
                        if (entry.selectState) {
                            selectedCount++
                        } else {
                            selectedCount--
                        }
                        EventHub.sessionBus.postFlag(selectedCount == entries.size)
                    }
                })
            }

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(
                    this@CreateViewPagerFragment.context,
                    RecyclerView.VERTICAL,
                    false
                )
                // This assigns the fragment's adapter, which may be null, to the recycler view.
                adapter = this@CreateViewPagerFragment.adapter
            }
        }

        // This runs even when access failed above, because loadEntries checks access again itself.
        loadEntries()

        if (Build.VERSION.SDK_INT >= 31) {
            // The fixed request code lets launcher results pass the check in handleActivityResult,
            // just like results from onActivityResult.
            pickerLauncher = registerForActivityResult(StartActivityForResult()) { result ->
                handleActivityResult(
                    220126,
                    result.resultCode,
                    result.data
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleActivityResult(requestCode, resultCode, data)
    }

    fun loadEntries() {
        if (!checkAccess(context)) {
            return
        }

        // The context is read once here so the async lambda uses this non-null value.
        val context = context!!
        EventHub.uiBus.launchAsync { EventHub.uiBus.CreateQueryCoroutine(context, null) }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is ignored.
        if (requestCode != 220126) {
            return
        }

        // A null intent or a missing extra counts as false. defaultValues runs on RESULT_OK or
        // when the extra is true, so RESULT_CANCELED with the extra set still triggers it.
        val autoShow = data?.getBooleanExtra(Utils.decodeString(byteArrayOf(), byteArrayOf()), false) ?: false
        if (resultCode == Activity.RESULT_OK || autoShow) {
            EventHub.uiBus.defaultValues()
        }
    }

    /**
     * allSelected sets the adapter's select-mode flag, while value sets every entry's selectState.
     * The two are independent: (true, false) enters select mode with nothing selected.
     */
    fun setAllSelected(allSelected: Boolean, value: Boolean) {
        val adapter = adapter ?: return

        // Entries and the count are updated on an IO coroutine, and the bus post and adapter
        // refresh then switch to the main dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            entries.forEach {
                it.selectState = value
            }
            selectedCount = if (value) entries.size else 0
            withContext(Dispatchers.Main) {
                // With an empty list both sides are 0, so true is posted.
                EventHub.sessionBus.postFlag(selectedCount == entries.size)
                adapter.source.allSelected = allSelected
                adapter.notifyItemRangeChanged(0, adapter.source.items.size)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * This is false when no adapter was created.
     */
    val isSelectMode: Boolean
        get() = adapter?.source?.allSelected ?: false

    /**
     * This is also true for an empty list, since 0 equals 0.
     */
    val isAllSelected: Boolean
        get() = selectedCount == entries.size

    val isNoneSelected: Boolean
        get() = selectedCount == INITIAL_COUNT
}
