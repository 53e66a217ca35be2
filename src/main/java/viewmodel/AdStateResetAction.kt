package viewmodel

/**
 * Clears the loading flag of the given ad state.
 */
class AdStateResetAction(private val viewModelState: NativeAdState) :
    () -> Unit {
    override fun invoke() {
        viewModelState.loading = false
    }
}
