/*
 * Empty root interface, returned by getArgument and read by getVariance.
 */
package app.types

interface TypeKind
