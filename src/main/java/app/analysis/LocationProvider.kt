/*
 * Lets an implementer report a source location, or null when none is known.
 */
package app.analysis

interface LocationProvider {
    val location: SourceLocation?
}
