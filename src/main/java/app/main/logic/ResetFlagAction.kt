/*
 * Clears the owner's isAdRequested flag, then calls onNoAd.
 */
package app.main.logic

class ResetFlagAction(
    private val owner: NativeAdViewModel,
    private val onNoAd: () -> Unit
) : () -> Unit {
    override fun invoke() {
        owner.isAdRequested = false
        onNoAd()
    }
}
