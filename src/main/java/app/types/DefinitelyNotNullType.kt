/*
 * Empty TypeBase subtype, returned by makeDefinitelyNotNull in TypeSystemContext.
 */
package app.types

interface DefinitelyNotNullType : TypeBase
