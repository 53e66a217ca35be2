/*
 * Declares an internal sealed base type that is both a main coroutine dispatcher and a source of
 * delays.
 */
package app.exception

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
internal sealed class ExceptionHandlerBase : MainCoroutineDispatcher(), Delay
