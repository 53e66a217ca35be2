/*
 * A flow of Long whose collect returns without emitting to the collector.
 */
package v5

class ItemClickListener : Flow<Long> {
    override suspend fun collect(collector: ScanFragment<Long>) {
    }
}
