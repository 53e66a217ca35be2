/*
 * A generic collector whose emit returns at once, ignoring each value.
 */
package v5

class ProtectedCollector<T>: ScanFragment<T> {
    override suspend fun emit(value: T) {
    }
}
