/*
 * Image source starting at ratio 0.6 with no crop or bitmap, plus a quality value that defaults to
 * 10.
 */
package app.image

class QualityImage : ImageSource(
    ratio = 0.6f,
    crop = null,
    bitmap = null
) {
    var quality: Int = 10
}
