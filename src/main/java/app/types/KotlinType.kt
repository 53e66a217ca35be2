/*
 * Empty TypeBase subtype, the type most TypeSystemContext methods take.
 */
package app.types

interface KotlinType : TypeBase
