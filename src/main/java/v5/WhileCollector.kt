/*
 * A collector of nullable values whose emit ignores each one and returns.
 */
package v5

class WhileCollector : ScanFragment<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
