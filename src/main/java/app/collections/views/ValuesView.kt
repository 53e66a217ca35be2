/*
 * Exposes a MapBuilder's values as a live collection built on java.util.AbstractCollection. Reads
 * and single removals go to the map, and additions throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections.views

import java.util.AbstractCollection
import kotlin.collections.builders.MapBuilder

internal class ValuesView<V>(
    val backingMap: MapBuilder<*, V>
): AbstractCollection<V>() {

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backingMap.clear()

    override fun contains(element: V): Boolean = backingMap.containsValue(element)

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun iterator(): MutableIterator<V> = backingMap.valuesIterator()

    /**
     * Removing a value takes out a whole map entry, key included.
     */
    override fun remove(element: V): Boolean = backingMap.removeValue(element)

    override fun removeAll(elements: Collection<V>): Boolean {
        backingMap.checkIsMutable()
        return super.removeAll(elements)
    }

    /**
     * The inherited retainAll drops every entry whose value is absent from the argument, so an
     * empty argument clears the map. The check runs first, so an unchangeable map fails even when
     * nothing would change.
     */
    override fun retainAll(elements: Collection<V>): Boolean {
        backingMap.checkIsMutable()
        return super.retainAll(elements)
    }

    override val size: Int get() = backingMap.size
}
