/*
 * Delegates Lockable calls to a Lock, a ReentrantLock by default. Subclasses may override lock but
 * not unlock.
 */
package app.concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(
    val lock: Lock = ReentrantLock()
) : Lockable {

    override fun lock() {
        lock.lock()
    }

    final override fun unlock() {
        lock.unlock()
    }

}
