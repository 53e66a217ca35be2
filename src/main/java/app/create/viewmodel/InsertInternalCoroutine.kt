/*
 * Publishes an insert outcome into the CreateViewModel result LiveData as a three-entry map that
 * holds the same BooleanRef value under two keys.
 */
package app.create.viewmodel


import kotlin.jvm.internal.Ref

import Utils.StringDecoder

class InsertInternalCoroutine(val viewModel: CreateViewModel, val flag: Ref.BooleanRef) {

    /**
     * flag.element is read at invocation, not at construction, so earlier writes to the shared ref
     * are visible.
     */
    suspend operator fun invoke() {
        // keys and values are stored encoded and decoded at runtime
        viewModel.result.setValue(
            mapOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to flag.element,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) to flag.element
            )
        )
    }
}
