/*
 * Serializes work under a name across threads and, optionally, across processes. A static registry
 * gives every instance with the same name one shared ReentrantLock, and acquire can also hold an
 * OS lock on a file in the given directory. Calls must pair acquire then release on the same
 * thread.
 */
package app.filelock

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileLock(name: String, directory: File?, val exclusive: Boolean) {
    companion object {
        val lockRegistry: HashMap<String, Any> = hashMapOf()
    }

    @SuppressLint("SyntheticAccessor")
    val threadLock = synchronized(lockRegistry) {
        lockRegistry.getOrPut(name) { ReentrantLock() } as Lock
    }
    val lockFile: File? = directory?.let { File(directory, name + "") }
    var channel: FileChannel? = null

    fun acquire(useFileLock: Boolean) {
        threadLock.lock()
        if (useFileLock) {
            try {
                val lf = lockFile ?: throw IOException("No lock directory was provided.")
                lf.parentFile?.mkdirs()
                val c = FileOutputStream(lf).channel
                c.lock()
                channel = c
            } catch (e: IOException) {
                channel = null
            }
        }
    }

    fun release() {
        try {
            channel?.close()
        } catch (e: IOException) {
        }
        threadLock.unlock()
    }
}
