/*
 * Image options with ratio 0.6 and no rect or bitmap, which can be set later.
 */
package options

class DefaultOptions : ImageOptions(0.6f, null, null)
