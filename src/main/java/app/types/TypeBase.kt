/*
 * Root interface for KotlinType and DefinitelyNotNullType; has no members itself.
 */
package app.types

interface TypeBase
