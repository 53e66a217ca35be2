/*
 * Empty KotlinType subtype, returned by typeConstructor and taken by withNullability.
 */
package app.types

interface SimpleKotlinType : KotlinType
