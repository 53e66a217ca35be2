/*
 * The collector contract: one suspend emit, contravariant so ScanFragment<Any> accepts Int values.
 */
package v5

interface ScanFragment<in T> {
    suspend fun emit(value: T)
}
