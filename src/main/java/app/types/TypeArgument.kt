/*
 * Root interface without supertypes, returned by getLowerBound in TypeSystemContext.
 */
package app.types

interface TypeArgument
