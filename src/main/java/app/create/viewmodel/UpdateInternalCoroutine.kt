/*
 * Reports an update outcome into the CreateViewModel result LiveData as a two-entry map.
 */
package app.create.viewmodel


import Utils.StringDecoder

class UpdateInternalCoroutine(val viewModel: CreateViewModel, val count: Int) {

    suspend operator fun invoke() {
        // Any positive count gives true (3 → true), while zero or a negative count gives false.
        viewModel.result.setValue(
            mapOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (count > 0)
            )
        )
    }
}
