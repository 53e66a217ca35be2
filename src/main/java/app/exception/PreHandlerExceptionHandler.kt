/*
 * Forwards coroutine exceptions to the handler returned by Thread's static
 * getUncaughtExceptionPreHandler, on API 26 and 27 only. The method is found by reflection once
 * and cached in _preHandler.
 */
package app.exception

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class PreHandlerExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Holds `this` until the reflective lookup has run, then the found method or null
    @Volatile
    private var _preHandler: Any? = this

    // On API 26 and 27 the exception is passed to the platform's uncaught-exception pre-handler
    override fun handleException(context: CoroutineContext, e: Throwable) {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            val preHandler = when (val value = _preHandler) {
                // Only the first call takes this branch, because `this` marks that no lookup has
                // run yet.
                this -> {
                    val uncaughtExceptionPreHandler: Method? = try {
                        Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").let {
                            // A method that is not both public and static counts as absent, since
                            // it is later invoked with a null receiver.
                            if (!Modifier.isPublic(it.modifiers) || !Modifier.isStatic(it.modifiers)) null else it
                        }
                    } catch (t: Throwable) {
                        null
                    }
                    // Null is cached too, so a failed lookup is never retried, and the else branch
                    // then yields null.
                    _preHandler = uncaughtExceptionPreHandler
                    uncaughtExceptionPreHandler
                }
                else -> value as? Method
            }
            (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), e)
        }
    }
}
