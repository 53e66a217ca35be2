package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Initialization parameter for [ViewModelFactory]
 *
 * @param T viewModel class that is addressed by this initializer
 */
public class Initializer<T : ViewModel>
/**
 * @param viewModelClass viewModel class that is addressed by this initializer
 * @param initializer lambda that initializes new instance of [T], it should consume
 * [CreationExtras]
 */
internal constructor(
    internal val viewModelClass: Class<T>,
    internal val initializer: (CreationExtras) -> T
)
