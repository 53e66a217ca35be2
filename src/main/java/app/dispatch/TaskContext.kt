/*
 * A hook that runs after a task's block, plus an integer mode.
 */
package app.dispatch

interface TaskContext {

    fun run(): Unit

    fun getMode(): Int
}
