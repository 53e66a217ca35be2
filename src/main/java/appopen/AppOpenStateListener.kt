/*
 * Declares four no-argument state callbacks that an implementing class must provide.
 */
package appopen

interface AppOpenStateListener {
    fun onDismissed()

    fun onShown()

    fun onFailed()

    fun onLoaded()
}
