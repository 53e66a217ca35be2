/*
 * Wraps a plain Runnable as a Task2, running the block and then the task context's run hook.
 */
package app.dispatch

import app.ads.support.AdsUtils

class TaskRunnable(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : Task2(submissionTime, taskContext) {

    override fun run() {
        try {
            block.run()
        } finally {
            // Because this is in finally, the context hook runs even when the block throws, and
            // the exception still propagates afterwards.
            taskContext.run()
        }
    }

    override fun toString(): String =
        "Task[" + AdsUtils.getClassName(block) + '@' + AdsUtils.getIdentityHash(block) + ", " + submissionTime + ", " + taskContext + ']'
}
