/*
 * Singleton unit value whose toString returns the same text as Kotlin's Unit.
 */
package app.types

object Unit {
  override fun toString() = "kotlin.Unit"
}
