package app.parser

import functions.UnaryFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Parses in the caller's context and delivers the result on the main thread
suspend fun parserBrandsWithWorkThread(url: String, callback: UnaryFunction<Map<String, String?>, Unit>) {
    val responseMap = UpdateChecker.client.parse(url)
    withContext(Dispatchers.Main) { callback.invoke(responseMap) }
}
