/*
 * The flow contract: collect pushes values into a ScanFragment; covariant in T.
 */
package v5

interface Flow<out T> {
    suspend fun collect(collector: ScanFragment<T>)
}
