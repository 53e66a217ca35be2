/*
 * Extends g5.do_ with a read-only integer arity property.
 */
package app.check

interface FunctionWithArity<out R> : g5.do_<R> {
    val arity: Int
}
