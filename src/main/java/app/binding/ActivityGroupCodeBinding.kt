/*
 * Inflates the group screen and exposes the toolbar's views under the names the group screen uses,
 * next to its grid of codes.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R
import toolbar.ToolbarBinding

/**
 * The group screen (layout activity_group_code): the shared title bar (back, the group menu button, the group
 * name) and the grid of the group's codes.
 */
class ActivityGroupCodeBinding(val root: LinearLayout, val toolbar: ToolbarBinding, val recyclerView: RecyclerView) {
    val backButton get() = toolbar.backButton
    val closeButton get() = toolbar.actionButton
    val titleView get() = toolbar.titleView
    /**
     * groupNameView and titleView are the same view, so writing to either changes the one title.
     */
    val groupNameView get() = toolbar.titleView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGroupCodeBinding {
            // The cast assumes the layout's root is a LinearLayout. With no parent, its own root
            // layout params are not applied.
            val root = inflater.inflate(R.layout.activity_group_code, null, false) as LinearLayout
            return ActivityGroupCodeBinding(
                root,
                ToolbarBinding.bind(root.findViewById(R.id.toolbar)),
                root.findViewById(R.id.group_recycler)
            )
        }
    }
}
