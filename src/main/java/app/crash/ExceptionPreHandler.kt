/*
 * Forwards a handled exception to the thread's uncaught-exception pre-handler on Android API 26
 * and 27 only. It looks that pre-handler up by reflection on Thread once and caches the result in
 * a volatile field.
 */
package app.crash

import android.os.Build
import app.context.AbstractElement
import app.runtime.ErrorHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class ExceptionPreHandler : AbstractElement(ErrorHandler.Key.INSTANCE), ErrorHandler {

    @Volatile
    @Suppress("ObjectPropertyName")
    private var _preHandler: Any? = this  // this: 没初始化; method: 初始化成功; null: 初始化失败

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun handleException(exception: Throwable) {
        // O until P leaves out P, so only API 26 and 27 pass; other versions do nothing.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O until Build.VERSION_CODES.P) {
            val preHandler = _preHandler.run {
                return@run if (this === this@ExceptionPreHandler) {
                    runCatching {
                        // The lookup runs only while the sentinel is still set. A non-public or
                        // non-static method, or any failure, caches null, so later calls skip
                        // reflection and do nothing.
                        Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf {
                            Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
                        }
                    }.getOrNull().also { _preHandler = it }
                } else {
                    this as? Method
                }
            }
            (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
