/*
 * A Runnable base that carries a submission time and a task context, defaulting to 0 and the
 * non-blocking context.
 */
package app.dispatch

abstract class Task2(@JvmField var submissionTime: Long, @JvmField var taskContext: TaskContext) : Runnable {

    constructor() : this(0L, Tasks.NonBlockingContext)
}
