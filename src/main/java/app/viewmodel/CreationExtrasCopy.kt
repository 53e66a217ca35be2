package app.viewmodel

/**
 * Creates [CreationExtras] holding the values of [initialExtras], empty by default.
 */
class CreationExtrasCopy(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }
}
