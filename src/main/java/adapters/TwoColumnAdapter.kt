/*
 * Shows two parallel string lists side by side, one row per index. Row i pairs firstColumn[i] with
 * secondColumn[i], and the row count comes from firstColumn alone.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import q5.StringUtils
import app.android.qrscanner.R

class TwoColumnAdapter(
    val context: Context,
    private val firstColumn: MutableList<String>,
    private val secondColumn: MutableList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selectableHolder = holder as TwoTextHolder
        // When StringUtils.isBlank accepts the second value, both texts are cleared. For example,
        // ("Name", "") shows an empty row. Setting both texts keeps a recycled row from showing
        // old values.
        if (StringUtils.isBlank(secondColumn[position])) {
            selectableHolder.firstText.text = ""
            selectableHolder.secondText.text = ""
            return
        }
        selectableHolder.firstText.text = firstColumn[position]
        selectableHolder.secondText.text = secondColumn[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.two_column_row, parent, false)
        return TwoTextHolder(view)
    }

    override fun getItemCount(): Int {
        // secondColumn must be at least this long, or binding a row past its end throws.
        return firstColumn.size
    }

    class TwoTextHolder(view: View) : RecyclerView.ViewHolder(view) {
        val firstText: TextView = view.findViewById(R.id.firstText)
        val secondText: TextView = view.findViewById(R.id.secondText)
    }
}
