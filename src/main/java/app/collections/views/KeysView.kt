/*
 * Exposes a MapBuilder's keys as a live collection: membership, size and iteration read the map,
 * and removing a key drops its whole entry. Adding throws, since a key alone carries no value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections.views

import kotlin.collections.AbstractMutableCollection as BaseMutableCollection
import kotlin.collections.builders.MapBuilder

internal class KeysView<E>(
    val backingMap: MapBuilder<E, *>
): BaseMutableCollection<E> () {


    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backingMap.clear()

    override fun contains(element: E): Boolean = backingMap.containsKey(element)

    override val size: Int get() = backingMap.size

    override fun isEmpty(): Boolean = backingMap.isEmpty()

    override fun iterator(): MutableIterator<E> = backingMap.keysIterator()

    override fun remove(element: E): Boolean = backingMap.removeKey(element)

    /**
     * The check comes first so the call fails on an unchangeable map even when no key in the
     * argument matches.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backingMap.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backingMap.checkIsMutable()
        return super.retainAll(elements)
    }
}
