package k5

class do__2<T>(@JvmField val try__4: Array<T>) : Iterator<T> {
    @JvmField
    var case__3 = 0
    override fun hasNext() = case__3 < try__4.size
    override fun next(): T = try {
        try__4[case__3++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        case__3--
        throw NoSuchElementException(e.message)
    }
}
