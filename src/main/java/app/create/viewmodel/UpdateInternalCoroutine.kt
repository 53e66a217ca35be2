package app.create.viewmodel

import h5.extends__2

import Utils.StringDecoder

class UpdateInternalCoroutine(val viewModel: CreateViewModel, val count: Int) {

    suspend operator fun invoke() {
        viewModel.result.break__3(
            extends__2.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (count > 0)
            )
        )
    }
}
