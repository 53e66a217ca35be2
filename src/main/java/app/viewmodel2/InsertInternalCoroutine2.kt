/*
 * Publishes an insert outcome on the calling thread as a map with decoded keys, holding rowId > 0
 * as the flag and the raw row id.
 */
package app.viewmodel2

import Utils.StringDecoder

class InsertInternalCoroutine2(
    private val viewModel: CreateViewModel,
    private val rowId: Long
) {
    operator fun invoke() {

        viewModel.result.value = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (rowId > 0),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to rowId
        )
    }
}
