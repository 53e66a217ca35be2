/*
 * Action that clears the ad-loading flag on the shared view model.
 */
package app.main.logic

class ResetAdLoadingAction(
    private val viewModel: NativeAdViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.isAdLoading = false
    }
}
