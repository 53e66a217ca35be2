/*
 * Empty root interface; projection accessors in TypeSystemContext return and read it.
 */
package app.types

interface TypeProjection
