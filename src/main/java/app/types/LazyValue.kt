/*
 * Declares no members; SynchronizedLazy is one class that implements it.
 */
package app.types

interface LazyValue<out T>
