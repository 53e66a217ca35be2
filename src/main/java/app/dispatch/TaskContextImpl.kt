/*
 * A TaskContext whose run does nothing and whose mode is fixed at construction.
 */
package app.dispatch

class TaskContextImpl(
    @JvmField val mode: Int,
) : TaskContext {

    override fun run() = Unit

    override fun getMode(): Int = mode
}
