/*
 * Runs RemoteValues.fetchValueSimple in the caller's coroutine context and passes its Int result
 * to the callback on the main thread.
 */
package app.util2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HtmlParserEbayTask(val html: String, val title: String, val callback: (Int) -> Unit) {
    suspend fun run() {
        val parse = RemoteValues.fetchValueSimple(html, title)
        withContext(Dispatchers.Main) {
            callback(parse)
        }
    }
}
