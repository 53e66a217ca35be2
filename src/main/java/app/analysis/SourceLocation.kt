/*
 * Declares one method that renders a source location as readable text.
 */
package app.analysis

interface SourceLocation {
    fun describe(): String
}
