/*
 * Extends do__2 for covariant output type R and adds an Int arity property.
 */
package k5

interface try__2<out R> : b5.do__2<R> {
    val arity: Int
}
