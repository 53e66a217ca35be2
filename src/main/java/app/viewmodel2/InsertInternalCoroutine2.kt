package app.viewmodel2

import Utils.StringDecoder as else__2

class InsertInternalCoroutine2(
    private val viewModel: CreateViewModel,
    private val rowId: Long
) {
    operator fun invoke() {

        viewModel.result.value = mapOf(
            else__2.const__3(byteArrayOf(), byteArrayOf()) to else__2.const__3(byteArrayOf(), byteArrayOf()),
            else__2.const__3(byteArrayOf(), byteArrayOf()) to (rowId > 0),
            else__2.const__3(byteArrayOf(), byteArrayOf()) to rowId
        )
    }
}
