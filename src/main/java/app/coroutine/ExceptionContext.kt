package app.coroutine

import kotlin.coroutines.CoroutineContext

// Keeps a caught exception next to the context it came from; all context operations go to that context.
class ExceptionContext(
    val exception: Throwable,
    val context: CoroutineContext,
) : CoroutineContext by context
