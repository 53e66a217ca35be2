/*
 * A receiving-side callback that prepares results, reads them out and signals close.
 */
package app.channels

import concurrent.Symbol

interface Receiver<in E> {
    fun getResult(): Any?
    fun prepareResult(value: Any?): Symbol?
    fun signalClosed()
}
