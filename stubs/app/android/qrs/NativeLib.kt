/*
 * Stand-in for the app's own native library (libqrs), which is absent from the tree: the program
 * calls it at start (qrsInit, then qrsCheckReport on its executor) and hands it each loaded ad.
 * The stand-in records the start and keeps nothing else: it unlocks and reports nothing.
 */
package app.android.qrs

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object NativeLib {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()

    @Volatile
    private var started = false

    @JvmStatic
    fun qrsInit(context: Context, version: Int) {
        started = true
    }

    @JvmStatic
    fun qrsCheckReport() {
        check(started) { "qrsInit first" }
    }

    @JvmStatic
    fun handle(key: String, ad: Any?) {
    }
}
