/*
 * Publishes a history insert outcome as a map, keyed by StringDecoder output, to the view model's
 * result.
 */
package app.create.viewmodel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import Utils.StringDecoder

class InsertHistoryInternalLambda(
    private val viewModel: HistoryViewModel,
    private val flagRef: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {
  /**
   * Reads flagRef.element at invoke time, so both boolean entries carry its latest value, shared
   * with whoever holds the ref.
   */
  override suspend operator fun invoke(scope: CoroutineScope) {
    viewModel.result.setValue(
        mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to flagRef.element,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to flagRef.element))
  }
}
