/*
 * Computes an Int with RemoteValues.fetchValue, then passes it to callback on the main thread.
 */
package app.util2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun parserAmazonWorkThread(webPageHtml: String, requestUrl: String, callback: (Int) -> Unit) {
	// Runs on the caller's dispatcher, before the switch to Main.
	val parseResult = RemoteValues.fetchValue(webPageHtml, requestUrl)

	withContext(Dispatchers.Main) {
		// 在主线程回调结果
		callback(parseResult)
	}
}
