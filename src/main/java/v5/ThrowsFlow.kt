/*
 * A flow of Any whose collect returns without emitting to the collector.
 */
package v5

class ThrowsFlow : Flow<Any> {
    override suspend fun collect(collector: ScanFragment<Any>) {
    }
}
