/*
 * Wraps a Java Class as an if__2; equality, hash code and do__5 all depend only on that class.
 */
package k5

class case__2(jClass: Class<*>) : if__2 {
    @JvmField
    val try__4: Class<*> = jClass

    override fun equals(other: Any?): Boolean = other is case__2 && try__4 == other.try__4

    override fun hashCode(): Int = try__4.hashCode()

    override fun toString(): String = "$try__4 (Kotlin reflection is not available)"

    override fun do__5(): Class<*> = try__4
}
