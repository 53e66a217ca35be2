/*
 * A single-method interface, so Kotlin callers can pass a lambda for it.
 */
package adapters

/** Told the value picked in a list (a country's dialling code, a Wi-Fi security kind). */
fun interface OnValueSelectListener {
    fun onValueSelected(value: String)
}
