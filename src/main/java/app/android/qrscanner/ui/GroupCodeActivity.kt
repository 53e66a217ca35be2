/*
 * Shows one group of scan-history entries in a two-column grid and lets the user act on a single
 * entry or the whole group through a bottom-sheet menu. The entries come from the shared static
 * list in the companion object rather than from the launching intent, and every menu action reads
 * and mutates that same list in place. Results from child screens and the user's choices
 * accumulate in resultCode, which is handed back to the caller when Back is pressed. Dialog
 * references are kept in fields so onDestroy can dismiss whichever ones are still open.
 */
package app.android.qrscanner.ui

import Utils.StringDecoder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter.ActionClickListener
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.binding.ActivityGroupCodeBinding
import app.callbacks.ResultObserver
import com.gyf.immersionbar.ImmersionBar
import app.dialog.ActionSheetFragment
import app.dialog.ConfirmSheet
import app.dialog.RecyclerDialog as ItemMenuDialog
import app.history.ItemAdapter as HistoryAdapter
import app.history.ItemClickListener
import app.history.TextListAdapter
import kotlin.jvm.internal.Ref
import app.perm.BooleanRefSetter
import app.perm.GroupCodeListener
import app.perm.GroupItemLongClickListener
import app.perm.GroupResultClickListener
import app.perm.HistoryItemClickListener
import app.android.settings.CodeTabsFragment

class GroupCodeActivity: BaseActivity() {
    lateinit var binding: ActivityGroupCodeBinding
    var adapter: HistoryAdapter? = null

    /**
     * Starts as cancelled and is only ever raised to OK, never reset, so one successful child
     * result or delete is enough for the caller to receive OK.
     */
    var resultCode = Activity.RESULT_CANCELED
    var selectedPosition = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra's key is produced by StringDecoder; a missing intent or missing extra both
        // fall back to false.
        val deleteOk = data?.getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false) ?: false
        if (resultCode == Activity.RESULT_OK|| deleteOk) {
            this.resultCode = Activity.RESULT_OK
        }
    }

    override fun onBackPressed() {
        setResult(resultCode)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupCodeBinding.inflate(layoutInflater)
        // Read from the companion's static field, so the list must be in place before onCreate
        // runs, or the screen shows no grid.
        val group = historyEntities
        ImmersionBar.with(this)
            .statusBarColor(R.color.bg_gray)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.bg_gray)
            .navigationBarDarkIcon(true)
            .init()
        setContentView(binding.root)
        binding.backButton.setOnClickListener(GroupResultClickListener(this, 0))
        binding.closeButton.setOnClickListener(GroupResultClickListener(this, 1))
        if (!group.isNullOrEmpty()) {
            binding.titleView.text = group[0].groupName
        }
        // The observer is registered before the empty-group return below, so it stays active even
        // when no entries are shown.
        CodeTabsFragment.dataBus.result.observe(this, ResultObserver(this, 4))
        // Returning here leaves adapter null, and the later adapter?.notify calls then do nothing.
        if (group.isNullOrEmpty()) {
            return
        }
        val adapter = HistoryAdapter(this, group)
        this.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        adapter.itemClickListener = HistoryItemClickListener(this)
        adapter.groupCodeListener = GroupCodeListener(this)
        adapter.itemLongClickListener = GroupItemLongClickListener(this)
    }

    var itemMenuDialog: ItemMenuDialog? = null
    var confirmDialog:ActionSheetFragment?=null
    var selectionDialog: ConfirmSheet? = null

    override fun onDestroy() {
        super.onDestroy()
        confirmDialog?.dismiss()
        selectionDialog?.dismiss()
        itemMenuDialog?.dismiss()
    }

    // A negative position applies the chosen action to the whole group.
    fun showItemMenu(pos: Int) {
        val list = listOf(
            getString(R.string.create),
            getString(R.string.recoverable),
            getString(R.string.show_as_file),
            getString(R.string.delete)
        )
        val menuAdapter = TextListAdapter(this, list)
        menuAdapter.clickListener = object : ItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(index: Int) {
                itemMenuDialog?.dismiss()
                when (index) {
                    0 -> {
                        confirmDialog = ActionSheetFragment().also { sheet ->
                            sheet.clickListener = ActionClickListener(
                                this@GroupCodeActivity,
                                pos,
                                sheet,
                                2
                            )
                            sheet.show(supportFragmentManager, "")
                        }
                    }
                    1 -> {
                        val group = historyEntities
                        if (!group.isNullOrEmpty()) {
                            // Any position outside the list, not just a negative one, falls
                            // through to the whole-group branch.
                            if (pos in group.indices) {
                                val item = group[pos]
                                item.isOnlyDisplayImage = !item.isOnlyDisplayImage
                                adapter?.notifyItemChanged(pos)
                            } else {
                                // The whole group is set to the opposite of the first entry's
                                // flag, so mixed states are unified: flags true, false, true all
                                // become false.
                                val flag = group[0].isOnlyDisplayImage
                                group.forEach { it.isOnlyDisplayImage = !flag }
                                // Every row may have changed, so the full data set is refreshed
                                // instead of one item.
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    2 -> {
                        val group = historyEntities
                        if (!group.isNullOrEmpty()) {
                            if (pos in group.indices) {
                                val item = group[pos]
                                item.isFormatImage = !item.isFormatImage
                                adapter?.notifyItemChanged(pos)
                            } else {
                                // Same rule as the display toggle: the first entry's isFormatImage
                                // decides the new value for all entries.
                                val flag = group[0].isFormatImage
                                group.forEach { it.isFormatImage = !flag }
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    3 -> {
                        // The same BooleanRef instance goes to both the setter given to the sheet
                        // and the click listener, so both work on one shared flag.
                        val confirmState = Ref.BooleanRef()
                        selectionDialog = ConfirmSheet(
                            if (pos < 0) {
                                // A negative position passes the group size, or -1 when the list
                                // is null; a single item passes 1.
                                historyEntities?.size ?: -1
                            } else {
                                1
                            },
                            BooleanRefSetter(confirmState)
                        ).also { sheet ->
                            sheet.withClickListener(
                                ActionClickListener(
                                    this@GroupCodeActivity,
                                    pos,
                                    confirmState,
                                    3
                                )
                            )
                            sheet.show(supportFragmentManager, "")
                        }
                    }

                }
            }
        }


        // The reference is kept so the item click above can dismiss the menu before opening the
        // next sheet.
        itemMenuDialog = ItemMenuDialog(menuAdapter).also {
            it.show(supportFragmentManager, "")
        }
    }

    companion object {
        /**
         * A single mutable list shared across instances; the adapter is built from this same
         * reference, so changes to the list's entries affect what the grid shows after a notify.
         */
        var historyEntities: ArrayList<HistoryInfoEntity>? = null
    }
}
