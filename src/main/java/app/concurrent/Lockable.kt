/*
 * A two-method contract for acquiring and later releasing a lock.
 */
package app.concurrent

interface Lockable {
    fun lock()
    fun unlock()
}
