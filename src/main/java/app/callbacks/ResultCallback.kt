/*
 * A screen implementing this receives the result directly, and the result may be null.
 */
package app.callbacks

/** A screen that takes a view model's result itself (ResultObserver.TAG_INTERFACE). */
interface ResultCallback {
    fun onResult(value: Any?)
}
