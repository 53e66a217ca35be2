package app.viewmodel

/**
 * Extra values handed to an [Initializer] when a view model is created.
 */
sealed class CreationExtras {
    internal val map: MutableMap<Any?, Any?> = mutableMapOf()

    /**
     * [CreationExtras] without any values.
     */
    object Empty : CreationExtras()
}
