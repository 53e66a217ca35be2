package app.qrcode.scan

import android.view.View

/**
 * Listener interface for item click events.
 */
interface TipsListener {
    /**
     * Called when an item view is clicked.
     *
     * @param v The clicked view
     * @param position The position of the clicked item
     */
    fun onItemClick(v: View?, position: Int)

    /**
     * Called when an item view is long-clicked.
     *
     * @param v The long-clicked view
     */
    fun onItemLongClick(v: View?)
}
