/*
 * Receives notice when a full-screen ad is dismissed, shown or fails to show.
 */
package y1

interface AdShowListener {
    fun onAdDismissed()
    fun onAdShown()
    fun onAdFailed()
}
