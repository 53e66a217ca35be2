/*
 * Extends w5.case__2 with a read-only jClass property holding a Java Class.
 */
package app.check

internal interface JClassProvider : w5.case__2 {
    val jClass: Class<*>
}
