/*
 * Lets a result screen's option list run through the shared item-click callback, which passes each
 * click's position unchanged to onIndexSelected.
 */
package adapters

import app.history.ItemClickListener

/** Told the position picked in a result screen's option list (the icon lists call it as an item click). */
interface OnIndexSelectListener : ItemClickListener {
    fun onIndexSelected(position: Int)

    override fun onItemClick(position: Int) = onIndexSelected(position)
}
