/*
 * Shows a bottom sheet listing strings in a vertical RecyclerView through TextListAdapter2. An
 * ItemClickHandler given this fragment is set as the adapter's listener. The data comes only from
 * the secondary constructor, and the list is filled in onResume rather than onViewCreated. If
 * items is null, or title is null or blank, onResume dismisses the sheet instead. This also covers
 * a fragment the system recreates through the no-argument constructor, which leaves all three
 * fields null.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import app.history.TextListAdapter2
import app.history.TextListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class ListSheetFragment() : BottomSheetDialogFragment() {

    var items: List<String>? = null
    var title: String? = null
    var selectionListener: TextListener? = null

    var recyclerView: RecyclerView? = null
    var adapter: TextListAdapter2? = null

    /**
     * The no-argument primary constructor remains for framework recreation; only this constructor
     * fills the fields.
     */
    constructor(items: List<String>, title: String?, selectionListener: TextListener?, ) : this() {
        this.items = items
        this.title = title
        this.selectionListener = selectionListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.CommonDialog2)
    }

    override fun onDestroy() {
        // Drops the caller's listener so the destroyed fragment holds no reference to it.
        selectionListener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // title is checked only here; the header text set in onViewCreated comes from a string
        // resource.
        if (items == null || title.isNullOrBlank()) {
            dismiss()
        } else {
            // layout manager
            recyclerView?.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
            // adapter
            adapter = TextListAdapter2(context!!, items).also {
                // A new adapter and layout manager are built on every resume, replacing any
                // earlier ones.
                it.listener = ItemClickHandler(this)
                recyclerView?.adapter = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // make background transparent
        view.parent.let { it as View }.setBackgroundColor(ContextCompat.getColor(context!!, android.R.color.transparent))
        // Kept in a field because onResume, which runs later, fills the list.
        recyclerView = view.findViewById(R.id.list_rcv)
        view.findViewById<TextView>(R.id.title_tv).text = getString(R.string.scanner_et_history_scanner)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.history_list_layout, container, false)
    }
}
