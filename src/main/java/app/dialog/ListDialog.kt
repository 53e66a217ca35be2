/*
 * A bottom sheet that lists strings in a vertical RecyclerView through TextIconListAdapter. The
 * items, title and selection listener come from the constructor. On each resume the dialog
 * dismisses itself if items or title is null or the title is blank; otherwise it builds a new
 * adapter whose listener is a DismissingItemListener. That listener dismisses the dialog first and
 * then passes the chosen value to this dialog's listener. The RecyclerView is found in
 * onViewCreated, before onResume uses it.
 */
package app.dialog

import adapters.OnValueSelectListener
import adapters.TextIconListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar

class ListDialog @JvmOverloads constructor(
    var items: List<String>? = null,
    var title: String? = null,
    var listener: OnValueSelectListener? = null
) : BottomSheetDialogFragment() {
    var recyclerView: RecyclerView? = null
    var adapter: TextIconListAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.TransparentDialog
        )
    }

    override fun onDestroy() {
        // Clearing the listener before super.onDestroy drops the caller's reference as the
        // fragment is torn down.
        this.listener = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        val items = this.items
        val title = this.title
        // For example, a title of "  " dismisses the dialog, while an empty items list passes the
        // check and shows an empty list.
        if (items == null || title == null || title.isBlank()) {
            super.dismiss()
            return
        }

        val treeView = this.recyclerView
        // The layout manager and the adapter are rebuilt on every resume, so each return to the
        // dialog shows the current items.
        treeView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        this.adapter = TextIconListAdapter(requireContext(), items)

        // Each item click causes dismissal of dialog
        this.adapter?.listener = DismissingItemListener(this@ListDialog)
        treeView?.adapter = this.adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it, since the dialog attaches the returned view
        // itself.
        val root = layoutInflater.inflate(R.layout.dialog_list, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置背景透明色
        (view.parent as View).setBackgroundColor(
            ContextCompat.getColor(requireContext(), android.R.color.transparent)
        )

        this.recyclerView = view.findViewById(R.id.dialog_list_list)

        val textView = view.findViewById<TextView>(R.id.dialog_list_title)
        // The heading shows a fixed string resource; the title property is used only in the check
        // in onResume.
        textView.text = resources.getString(R.string.action_settings_theme)
    }
}
