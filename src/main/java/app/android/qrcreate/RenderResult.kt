/*
 * Pairs a rendered bitmap, which may be null, with the kind of output it came from.
 */
package app.android.qrcreate

import android.graphics.Bitmap

/** What a styled code's rendering gives: the picture and whether it is a still, a blend over a picture or a GIF. */
class RenderResult(val bitmap: Bitmap?, val type: OutputType) {
    enum class OutputType { GIF, Blend, Still }
}
