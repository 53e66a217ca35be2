/*
 * Looks up an Int from html and userPhone and passes it to a callback on the main thread.
 */
package app.parser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EbayParser {
    suspend fun parserEbayWithWorkThread(html:String,userPhone:String,callback:(Int) -> Unit){

        // This runs in the caller's context; only the callback switches dispatcher.
        val result= app.util2.RemoteValues.fetchValueSimple(html,userPhone)

        // deliver the result on the main thread
        withContext(Dispatchers.Main){
            callback(result)
        }
    }
}
