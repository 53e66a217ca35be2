/*
 * Empty TypeElement subtype; no TypeSystemContext method takes or returns it.
 */
package app.types

interface FlexibleType : TypeElement
