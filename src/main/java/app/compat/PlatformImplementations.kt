/*
 * Two overridable hooks: adding a suppressed exception and supplying a random source.
 */
package app.compat

// The base SuppressAdder extends (the standard library's own class of this name is internal to it):
// adds a suppressed exception through reflection, where the platform's Throwable has addSuppressed.
open class PlatformImplementations {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // The method is looked up by name; where Throwable has none, nothing is added and no error
        // is raised.
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }

    open fun createRandom(): kotlin.random.Random = kotlin.random.Random.Default
}
