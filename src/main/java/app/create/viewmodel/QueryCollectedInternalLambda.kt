/*
 * Publishes a collected flag to the history view model's result as a two-entry map keyed by
 * StringDecoder output; QueryCollectedLambda builds it and runs it on the main dispatcher.
 */
package app.create.viewmodel

import kotlinx.coroutines.CoroutineScope
import Utils.StringDecoder

class QueryCollectedInternalLambda(
    private val viewModel: HistoryViewModel,
    private val collected: Boolean
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    viewModel.result.setValue(
        mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to collected))
  }
}
