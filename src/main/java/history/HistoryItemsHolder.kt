/*
 * Wraps one list and one flag. Every alias reads or writes isEditing, so setting allSelected or
 * editMode also turns select mode on or off.
 */
package history

/** The rows of a history list and whether the list is in select mode (the source of the lists' adapter). */
class HistoryItemsHolder(val items: List<Any>, var isEditing: Boolean) {
    // The same list and flag under the names the lists' other callers give them
    val list get() = items
    var editMode get() = isEditing; set(v) { isEditing = v }
    val singleSelect get() = isEditing
    val selectable get() = isEditing
    val isSelectionMode get() = isEditing
    var allSelected get() = isEditing; set(v) { isEditing = v }
}
