/*
 * Image source with no extra fields, starting at ratio 0.6 with no crop or bitmap.
 */
package app.image

class PlainImage : ImageSource(
    ratio = 0.6f,
    crop = null,
    bitmap = null
)
