/*
 * Empty KotlinType subtype, taken by the TypeSystemContext capture queries.
 */
package app.types

interface CapturedType : KotlinType
