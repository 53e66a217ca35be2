/*
 * Turns a finished insert into a three-entry map on the HistoryViewModel's `result`: an
 * unscrambled key and value, a success flag, and the raw id.
 */
package app.viewmodel2

import app.create.viewmodel.HistoryViewModel

import util.Preconditions

class InsertInternalCoroutine(
    private val viewModel: HistoryViewModel,
    private val insertedValue: Long
) {
    operator fun invoke() {
        // Success means an id above zero: 7 gives true, while 0 or -1 give false.
        viewModel.result.value = mapOf(
            Pair(
                Preconditions.unscramble(byteArrayOf(), byteArrayOf()),
                Preconditions.unscramble(
                    byteArrayOf(),
                    byteArrayOf(),
                )
            ),
            Pair(
                Preconditions.unscramble(byteArrayOf(), byteArrayOf()),
                insertedValue > 0
            ),
            Pair(
                Preconditions.unscramble(byteArrayOf(), byteArrayOf()),
                insertedValue
            )
        )
    }
}
