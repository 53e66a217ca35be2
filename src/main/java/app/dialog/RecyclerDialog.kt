/*
 * A bottom sheet that hosts any RecyclerView.Adapter supplied by the caller, using the dialog_list
 * layout under a fixed title string. The RecyclerView is found in onViewCreated. Each onResume
 * installs a new vertical LinearLayoutManager and the adapter. onDestroy detaches the adapter from
 * the RecyclerView.
 */
package app.dialog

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

class RecyclerDialog @JvmOverloads constructor(
    var adapter: RecyclerView.Adapter<*>? = null,
) : BottomSheetDialogFragment() {
    var recyclerView: RecyclerView? = null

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
        // Detaching the adapter means the RecyclerView no longer references the caller's adapter
        // once the dialog is destroyed.
        this.recyclerView?.adapter = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The RecyclerView is null until onViewCreated has run; after that, each resume installs a
        // new vertical, non-reversed layout manager.
        this.recyclerView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        this.recyclerView?.adapter = this.adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is shared with ListDialog, so the same dialog_list_list and dialog_list_title
        // ids are used.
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
        textView.text = resources.getString(R.string.capture_settings_camera_title)
    }
}
