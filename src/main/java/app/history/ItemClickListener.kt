/*
 * A callback that is told the position of a clicked item.
 */
package app.history

interface ItemClickListener {
    fun onItemClick(position: Int)
}
