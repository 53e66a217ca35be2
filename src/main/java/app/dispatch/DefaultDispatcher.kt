/*
 * Sends every block to the shared scheduler held by DefaultScheduler, tagged with the blocking
 * task context, whatever coroutine context is passed.
 */
package app.dispatch

import app.ads.support.CoroutineContext
import support.ClickCallback

object DefaultDispatcher : ClickCallback() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.schedulerDispatcher.scheduler.dispatch(
            block,
            Tasks.BlockingContext,
            tailDispatch = false
        )
    }

    /**
     * Identical to dispatch except that tailDispatch is true, which is the flag the yield path
     * uses.
     */
    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.schedulerDispatcher.scheduler.dispatch(
            block,
            Tasks.BlockingContext,
            tailDispatch = true
        )
    }
}
