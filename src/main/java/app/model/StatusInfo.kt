/*
 * Holds a status code, a level and an optional message, which default to zero, zero and null, and
 * gives them a custom text form.
 */
package app.model

import util.Preconditions

data class StatusInfo(
    val code: Int = 0,
    val level: Int = 0,
    val message: String? = null
) {
    override fun toString(): String =
        Preconditions.decode(byteArrayOf(), byteArrayOf()) + code +
            Preconditions.decode(byteArrayOf(), byteArrayOf()) + level +
            Preconditions.decode(byteArrayOf(), byteArrayOf()) + message + ")"
}
