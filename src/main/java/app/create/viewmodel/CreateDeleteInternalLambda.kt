/*
 * Publishes a two-entry result map to the view model's LiveData, pairing a key with the boolean
 * held in a shared mutable reference.
 */
package app.create.viewmodel

import Utils.StringDecoder
import kotlin.jvm.internal.Ref

class CreateDeleteInternalLambda(
    private val viewModel: CreateViewModel,
    private val ref: Ref.BooleanRef
) {

    /**
     * The flag is read at call time, and setValue is called directly, so this must run on the main
     * thread.
     */
    suspend operator fun invoke()   {
        viewModel.result.setValue(mapOf(StringDecoder.intern(byteArrayOf(), byteArrayOf()) to StringDecoder.intern(byteArrayOf(), byteArrayOf()),
                                        StringDecoder.intern(byteArrayOf(), byteArrayOf()) to ref.element))
    }
}
