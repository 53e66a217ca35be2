/*
 * Walks an array in order. When it runs past the end, it restores index and throws
 * NoSuchElementException instead of the array's own exception.
 */
package k5

class ArrayIterator<T>(@JvmField val array: Array<T>) : Iterator<T> {
    @JvmField
    var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        index--
        throw NoSuchElementException(e.message)
    }
}
