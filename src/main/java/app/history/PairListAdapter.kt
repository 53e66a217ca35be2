/*
 * Shows two parallel string lists as label pairs in a RecyclerView, with one text_pair_list_item
 * row per index. Index i of firstItems is paired with index i of secondItems, and the row count
 * comes from firstItems alone, so secondItems must be at least as long.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import q5.StringUtils
import app.android.qrscanner.R

class PairListAdapter(val context: Context, val firstItems: MutableList<String>, val secondItems: MutableList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    class PairHolder(view : View): RecyclerView.ViewHolder(view){
        val firstLabel: TextView = view.findViewById(R.id.first_label)
        val secondLabel: TextView = view.findViewById(R.id.second_label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.text_pair_list_item, parent, false)
        return PairHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder=holder as PairHolder
        // When StringUtils.isEmpty returns true for the second item, both labels are cleared, so
        // the first item is hidden too; clearing also removes text left over from a reused row.
        if(!StringUtils.isEmpty(secondItems[position])){
            viewHolder.firstLabel.text=firstItems[position]
            viewHolder.secondLabel.text=secondItems[position]
        }else{
            viewHolder.firstLabel.text=""
            viewHolder.secondLabel.text=""
        }
    }

    override fun getItemCount(): Int {
        return firstItems.size
    }
}
