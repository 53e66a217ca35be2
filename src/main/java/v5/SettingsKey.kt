/*
 * A flow of Int whose collect returns without emitting to the collector.
 */
package v5

class SettingsKey: Flow<Int> {
    override suspend fun collect(collector: ScanFragment<Int>) {
    }
}
