/*
 * Empty TypeElement subtype, returned by captureStatus and read by getTypeParameterOf.
 */
package app.types

interface TypeParameter : TypeElement
