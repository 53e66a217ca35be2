/*
 * Adds a mutable quality value, starting at 10, to ratio 0.6 with no rect or bitmap.
 */
package options

class QualityOptions : ImageOptions(0.6f, null, null) {
    var quality = 10
}
