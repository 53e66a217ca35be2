/*
 * Starts a coroutine from a block, a receiver and a completion continuation, and sends any failure
 * during that setup back to the completion.
 */
package app.coroutines

import app.continuation.Continuation2
import app.dispatch.CoroutineLauncher
import Utils.StringDecoder
import g5.else__2
import app.functions.throw__2

object CoroutineHelper {

    /**
     * Resumes the continuation with the failure and then throws the same error. The caller both
     * notifies the completion and unwinds, and the Nothing return type marks that this never
     * returns normally.
     */
    fun resumeWithError(c: Continuation2<*>, e: Throwable): Nothing {
        c.resumeWith(Result.failure(e))
        throw e
    }

    fun startCoroutine(
        block: throw__2<Any?, Continuation2<Any?>, Any?>,
        receiver: Any?,
        completion: Continuation2<Any?>
    ) {
        try {
            val template = StringDecoder.buildCoroutine(block, receiver, completion)
            CoroutineLauncher.launch(
                StringDecoder.interceptResult(template),
                Result.success(else__2.do__4),
                null
            )
        } catch (e: Throwable) {
            resumeWithError(completion, e)
        }
    }

}
