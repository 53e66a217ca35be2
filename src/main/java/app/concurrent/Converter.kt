/*
 * A one-argument function type from P to R that declares nothing further.
 */
package app.concurrent

interface Converter<P, R> : Function1<P, R>
