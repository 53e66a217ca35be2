/*
 * Publishes an update outcome on the calling thread as a decoded-key map whose flag is true only
 * when count > 0, so a count of 0 gives false.
 */
package app.viewmodel2

import Utils.StringDecoder

class UpdateInternalCoroutine(
    private val viewModel: CreateViewModel,
    private val count: Int
) {
    operator fun invoke() {

        viewModel.result.value = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (count > 0)
        )
    }
}
