/*
 * A function type from P to R that declares no further members.
 */
package app.concurrent

interface Transform<P, R> : Function1<P, R>
