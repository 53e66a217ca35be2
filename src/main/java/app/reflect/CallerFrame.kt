/*
 * Declares a frame type that links each frame to a caller frame.
 */
package app.reflect

interface CallerFrame {

    val callerFrame: CallerFrame
}
