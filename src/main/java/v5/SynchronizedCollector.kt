/*
 * A generic collector whose emit returns at once, ignoring each value.
 */
package v5

class SynchronizedCollector<T> : ScanFragment<T> {
    override suspend fun emit(value: T) {
    }
}
