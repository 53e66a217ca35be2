/*
 * A no-argument function returning T, adding no members beyond invoke.
 */
package app.concurrent

interface Task2<T> : () -> T
