/*
 * Looks up a ViewGroup child and throws IndexOutOfBoundsException, naming the index and size,
 * where getChildAt returns null.
 */
package app.view

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    @JvmStatic
    fun getChildOrThrow(group: ViewGroup, index: Int): View {
        return group.getChildAt(index)
            ?: throw IndexOutOfBoundsException("Index: $index, Size: ${group.childCount}")
    }
}
