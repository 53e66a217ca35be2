/*
 * Root interface for FlexibleType, SimpleTypeMarker and TypeParameter; has no members.
 */
package app.types

interface TypeElement
