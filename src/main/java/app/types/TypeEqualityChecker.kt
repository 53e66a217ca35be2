/*
 * Compares two KotlinType values for equality; TypeSystemContext extends this contract.
 */
package app.types

interface TypeEqualityChecker {

  fun isEqualTypes(a: KotlinType, b: KotlinType): Boolean

}
