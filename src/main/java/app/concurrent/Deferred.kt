/*
 * A no-argument function producing T, adding no members beyond invoke.
 */
package app.concurrent

interface Deferred<T> : () -> T
