package app.types2

/**
 * Lower and upper bound of an approximation.
 */
data class ApproximationBounds<out T>(val lower: T, val upper: T)
