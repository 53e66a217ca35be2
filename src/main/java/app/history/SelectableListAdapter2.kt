/*
 * Lists strings in a RecyclerView where one row at a time has its view's isSelected flag set.
 * selectedView tracks that row: binding position 0 marks its view as selected, and a tap clears
 * the previous view, selects the tapped one and reports its adapter position to listener.
 * onCreateViewHolder looks up the two child views by hand and wraps them in an IncludeBinding,
 * throwing when either is absent.
 */
package app.history

import Utils.StringDecoder

import android.content.Context
import app.android.qrscanner.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import c2.IncludeBinding

class SelectableListAdapter2(
        val context: Context,
        val items: ArrayList<String>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var listener: ItemClickListener? = null
    /**
     * Holds a view rather than a position, so the selection follows the view object that was last
     * tapped or last bound at position 0.
     */
    private var selectedView: View? = null

    class SelectableHolder(itemBinding: IncludeBinding): RecyclerView.ViewHolder(itemBinding.root){
        val label: TextView = itemBinding.label
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.date_quick_access_list_item, parent, false)
        // Bind the child views; the id of the first missing one is reported
        var missingId = R.id.item_icon
        val icon = view.findViewById<ImageView>(missingId)
        if(icon != null){
            missingId = R.id.item_label
            val label = view.findViewById<TextView>(missingId)
            if(label != null){
                // The inflated root must be a ConstraintLayout, or the cast throws.
                return SelectableHolder(
                    IncludeBinding(view as ConstraintLayout, icon, label)
                )
            }
        }
        // missingId is item_icon if the icon lookup failed and item_label otherwise; its full
        // resource name ends the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder=holder as SelectableHolder
        // Positions out of range leave the holder as it was.
        if((position >= 0) && (position < items.size)){
            val item = items[position]
            viewHolder.label.text=item
            // Binding position 0 makes its view the selected one, so the first item starts out
            // selected.
            if(position == 0){
                selectedView = viewHolder.itemView
                if(selectedView != null)
                    selectedView!!.isSelected=true
            }
            viewHolder.itemView.setOnClickListener {
                if((selectedView != null) && selectedView!!.isSelected) selectedView!!.isSelected = false                        //Deactivate the previous selected
                selectedView = viewHolder.itemView
                selectedView!!.isSelected = true          //Activate the new selected view

                // adapterPosition is read when the tap happens, not when the row was bound.
                listener?.onItemClick(viewHolder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
