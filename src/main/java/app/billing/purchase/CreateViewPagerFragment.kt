/*
 * Shows a RecyclerView list of created-entry records and manages a select-all edit mode over them.
 * The layout is bound once in onCreateView, and onViewCreated needs that binding to wire an
 * adapter over the shared items list and start a query through
 * PermissionHandler.notificationManager. items and checkedCount hold the selection state:
 * changeToEdit rewrites them on an IO coroutine, then on the main thread reports whether all are
 * checked, sets the adapter's edit mode and redraws. The check methods read the same count, and
 * one shared instance is reachable through the companion.
 */
package app.billing.purchase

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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.history.QrHistoryAdapter as MixedItemAdapter
import databinding.ListBinding
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.dialog.ActionClickListener
import errors.ErrorHandler
import history.HistoryItemsHolder
import app.viewmodel2.createQuery
import Utils.StringDecoder.decode as str_decode
import app.ui.MessageFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateViewPagerFragment : MessageFragment() {

    /**
     * Null until onViewCreated runs; changeToEdit then does nothing and isEditMode returns false.
     */
    @JvmField var adapter: MixedItemAdapter? = null
    lateinit var binding: ListBinding
    /**
     * Backing list handed to HistoryItemsHolder, so flag changes made here are what the adapter
     * draws.
     */
    @JvmField val items = ArrayList<Cookie>()
    /**
     * Compared against items.size: with 3 items all flagged it is 3, so isAllChecked is true; 0
     * makes isNoneChecked true.
     */
    @JvmField var checkedCount: Int = 0

    // Registered only on Android 12 (API 31) and above
    var settingsLauncher: ActivityResultLauncher<Intent>? = null




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 220126 with RESULT_OK posts the result; other codes or a cancelled
        // result are ignored.
        if  (requestCode == 220126 && resultCode == Activity.RESULT_OK) {
            PermissionHandler.notificationManager.postPlaceholderResult()
        }

    }



    /**
     * INSTANCE reads SingletonHolder.holder, so every access returns that same fragment object.
     */
    companion object Companion {
        @JvmField
        val INSTANCE: CreateViewPagerFragment = SingletonHolder.holder
    }

    object SingletonHolder {
        @JvmField
        val holder = CreateViewPagerFragment()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflation and lookups happen once; later calls reuse the existing binding and view tree.
        if (!::binding.isInitialized) {

            val view = layoutInflater.inflate(R.layout.list_container, null, false)
            // Id of the child view checked last, named in the error if it is missing
            var id = R.id.listView
            // Lookups run in order, and the first missing view leaves id naming it before falling
            // through to the throw; for example, a missing emptyImage ends with id =
            // R.id.emptyImage. emptyImage is checked but is not passed to ListBinding.
            binding = run {
                val listView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.listView)
                if (listView != null) {
                    id = R.id.emptyImage
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.emptyImage) != null) {
                        id = R.id.emptyView
                        val emptyConstraint = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyView)
                        if (emptyConstraint != null) {
                            id = R.id.progressText
                            val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.progressText)
                            if (progressText != null) {
                                return@run ListBinding(
                                    view as ConstraintLayout, listView,
                                    emptyConstraint,
                                    progressText
                                )
                            }
                        }
                    }
                }
                // The message is the decoded prefix followed by the resource name of the last id
                // checked.
                throw NullPointerException(
                    str_decode(
                        byteArrayOf(), byteArrayOf()
                    ).plus(view.resources.getResourceName(id))
                )
            }
        }

        // Both branches return containerLayout, so the variant value does not change the result.
        return when(binding.variant) {
            0 -> binding.containerLayout
            else -> binding.containerLayout
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emptyText.setOnClickListener(ActionClickListener(this, 20))

        // The holder wraps the same items list that changeToEdit and the check methods use.
        val holder = HistoryItemsHolder(items, false)
        adapter = MixedItemAdapter(requireContext(), holder)
        adapter!!.setListener(ResultItemClickListener(this))

        binding.listView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listView.adapter = adapter

        // Runs after the adapter is attached, so loaded data has a list to appear in.
        loadData()

        // Below API 31 the launcher is not registered and stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            settingsLauncher = registerForActivityResult(StartActivityForResultContract(),
            ErrorHandler(this, 8))
        }
    }




    fun loadData() {

        // Returns early while detached, because requireContext would throw without a context.
        context ?: return

        val viewModel = PermissionHandler.notificationManager
        val context = requireContext()
        viewModel.launchInScope { viewModel.createQuery(context, null) }
    }


    /**
     * Each item's flag is set to unselectAll, and checkedCount becomes items.size when it is true,
     * otherwise 0. With 5 items and unselectAll true, all are flagged, the count is 5 and
     * setResult(true) is sent; enableAll becomes the adapter's edit mode.
     */
    fun changeToEdit(enableAll: Boolean, unselectAll: Boolean) {
        val myAdapter = adapter ?: return
        CoroutineScope(Dispatchers.IO).launch {


            items.forEach { it.flagged = unselectAll }
            checkedCount = if (unselectAll) items.size else 0
            // Result reporting and adapter updates are switched to the main thread after the list
            // is rewritten.
            withContext(Dispatchers.Main) {
                PermissionHandler.lifecycleTracker.setResult(checkedCount == items.size)
                myAdapter.source.editMode = enableAll
                myAdapter.notifyItemRangeChanged(0, myAdapter.source.list.size)
                myAdapter.notifyDataSetChanged()
            }
        }
    }

    fun isAllChecked(): Boolean {
        return checkedCount == items.size
    }

    fun isNoneChecked() = checkedCount == 0

    fun isEditMode() = adapter?.source?.editMode ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
