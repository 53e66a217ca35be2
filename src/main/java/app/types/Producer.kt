/*
 * An empty covariant interface that declares no members of its own.
 */
package app.types

interface Producer<out T>
