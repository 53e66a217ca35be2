/*
 * Factory used as a lazy initializer; each call builds a new CreateViewModel.
 */
package app.android.qrscanner.ui

import app.create.viewmodel.CreateViewModel

internal object ControllerFactory : () -> Any {
    override fun invoke(): Any {
        return CreateViewModel()
    }
}
