/*
 * A collector whose emit always throws NullPointerException, whatever the value.
 */
package v5

class LCollector : ScanFragment<Any?> {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
