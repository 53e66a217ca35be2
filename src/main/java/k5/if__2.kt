/*
 * Extends new__2 with do__5, which returns a Java Class.
 */
package k5

interface if__2 : o5.new__2 {
    fun do__5(): Class<*>
}
