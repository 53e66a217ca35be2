/*
 * A dispatcher backed by its own CoroutineScheduler, sized by the constructor arguments. Both
 * dispatch paths ignore the coroutine context and differ only in the tailDispatch flag.
 */
package app.dispatch

import app.ads.support.CoroutineContext
import kotlinx.coroutines.scheduling.CoroutineScheduler
import support.DispatcherBase

open class SchedulerDispatcher(
    corePoolSize: Int,
    maxThreadPoolSize: Int,
    idleWorkerKeepAliveNs: Long
) : DispatcherBase() {

    /**
     * Each instance creates its own scheduler named DefaultDispatcher. Because the field is a var,
     * callers can swap it.
     */
    @JvmField
    var scheduler: CoroutineScheduler = CoroutineScheduler(corePoolSize, maxThreadPoolSize, idleWorkerKeepAliveNs, "DefaultDispatcher")

    /**
     * Marked final, so subclasses cannot change how blocks reach the scheduler.
     */
    final override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, tailDispatch = false)
    }

    final override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        scheduler.dispatch(block, tailDispatch = true)
    }

}
