/*
 * Wraps a Java class as a class reference whose equality and hash depend only on that class, with
 * text noting that Kotlin reflection is unavailable.
 */
package app.check

internal class ClassReference(override val jClass: Class<*>, internalName: String) : JClassProvider {
    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
