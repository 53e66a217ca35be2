/*
 * Passes the name MMKV gives straight to System.loadLibrary, which throws UnsatisfiedLinkError if
 * the library cannot be found.
 */
package storage

import android.content.Context
import com.tencent.mmkv.MMKV

/** Loads MMKV's native library for it when MMKV asks (the library handler given to MMKV.initialize). */
class ErrorHandler(private val context: Context, private val kind: Int) : MMKV.LibLoader {
    override fun loadLibrary(libName: String) {
        System.loadLibrary(libName)
    }
}
