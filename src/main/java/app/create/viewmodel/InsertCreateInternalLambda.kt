/*
 * Publishes a create-record insert outcome as a three-entry map, keyed by StringDecoder output, to
 * the view model's result.
 */
package app.create.viewmodel

import kotlinx.coroutines.CoroutineScope
import Utils.StringDecoder

class InsertCreateInternalLambda(
    private val viewModel: CreateViewModel,
    private val id: Long
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // The second entry is true only when id is positive; an id of zero or below gives false.
    viewModel.result.setValue(
        mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (id > 0),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to id))
  }
}
