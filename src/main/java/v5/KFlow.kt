/*
 * Combines collector and flow of one type, adding a reset operation.
 */
package v5

interface KFlow<T> : ScanFragment<T>, Flow<T> {
    fun reset()
}
