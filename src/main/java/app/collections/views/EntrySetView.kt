/*
 * Presents a MapBuilder's entries as a live mutable collection, so removals through it change the
 * map. Lookups, size and iteration go straight to the map, and the file-level suppression lets
 * this package call the map's internal members. Additions throw, and bulk removals first ask the
 * map to confirm it can change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections.views

import kotlin.collections.AbstractMutableCollection as BaseMutableCollection
import kotlin.collections.builders.MapBuilder

internal class EntrySetView<K, V>(
    val backingMap: MapBuilder<K, V>
): BaseMutableCollection<MutableMap.MutableEntry<K, V>>() {

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backingMap.clear()

    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean = backingMap.containsEntry(element)

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = backingMap.containsAllEntries(elements)

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = backingMap.entriesIterator()

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean = backingMap.removeEntry(element)

    /**
     * The mutability check runs before the inherited loop, which walks the iterator removing
     * matches. Without it, an empty argument would quietly return false even on a map that refuses
     * changes.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backingMap.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backingMap.checkIsMutable()
        return super.retainAll(elements)
    }

    override val size: Int get() = backingMap.size
}
