package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates view models through the [Initializer] given for their class.
 */
public class ViewModelFactory internal constructor(
    private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {

    fun <T : ViewModel> create(
        viewModelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var viewModel: T? = null
        // The last initializer given for the class decides the result.
        for (initializer in initializers) {
            if (initializer.viewModelClass == viewModelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${viewModelClass.name}"
        )
    }
}
