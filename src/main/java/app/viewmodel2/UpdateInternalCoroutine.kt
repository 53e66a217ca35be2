package app.viewmodel2

import Utils.StringDecoder as else__2

class UpdateInternalCoroutine(
    private val viewModel: CreateViewModel,
    private val count: Int
) {
    operator fun invoke() {

        viewModel.result.value = mapOf(
            else__2.const__3(byteArrayOf(), byteArrayOf()) to else__2.const__3(byteArrayOf(), byteArrayOf()),
            else__2.const__3(byteArrayOf(), byteArrayOf()) to (count > 0)
        )
    }
}
