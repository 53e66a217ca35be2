/*
 * Empty TypeElement subtype, taken only by getSimpleTypeOf in TypeSystemContext.
 */
package app.types

interface SimpleTypeMarker : TypeElement
