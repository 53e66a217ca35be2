/*
 * Copies the array into a read-only list and keeps the element order.
 */
package list

/** The V2 main screen's list of tab keys. */
object IntegerListFactory {
    fun create(values: Array<Int>): List<Int> = values.toList()
}
