/*
 * Shows a nullable list of strings as tappable labels in a RecyclerView. A null list counts as
 * empty, and a tap on a label, not on the whole row, sends that row's string to listener's onText.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.qrscanner.R

class TextListAdapter2(val context: Context, val items: List<String>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var listener: TextListener? = null

    class TextHolder(view : View): RecyclerView.ViewHolder(view){
        val label: TextView = view.findViewById(R.id.label)
        val icon: ImageView = view.findViewById(R.id.second_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.text_list_item, parent, false)
        return TextHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder=holder as TextHolder
        // When the list is null or the position is out of range, nothing is bound, so a reused row
        // keeps its earlier text and click handler.
        if((items != null) && (position >= 0) && (position < items!!.size)){
            items!![position].let {
                viewHolder.label.text=it
                viewHolder.label.setOnClickListener {
                    // Looks up the string again at tap time, using the position captured at bind
                    // time.
                    listener?.onText(items!![position])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is not called for it.
        return if(items != null) items!!.size else 0
    }
}
