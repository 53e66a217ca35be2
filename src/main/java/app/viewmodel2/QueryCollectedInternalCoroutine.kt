/*
 * Publishes a collected flag on the calling thread as a map with decoded keys in
 * HistoryViewModel's result, with no database access.
 */
package app.viewmodel2

import app.create.viewmodel.HistoryViewModel

import Utils.StringDecoder

class QueryCollectedInternalCoroutine(
    private val viewModel: HistoryViewModel,
    private val collected: Boolean
) {
    operator fun invoke() {
        viewModel.result.value = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to collected
        )
    }
}
