package app.viewmodel

import android.graphics.Path
import j2.public__2
import k2.this__2
import t2.else__2

class ShapeGroup(
    private val items: MutableList<Any?>
) : n2.try__2 {

    // Every kind of group starts out empty.
    constructor(kind: Int) : this(ArrayList())

    /**
     * Adds an item to the group.
     */
    fun addItem(item: public__2) {
        items.add(item)
    }

    /**
     * Creates the animation for the items; a static first item selects the static kind.
     */
    override fun do__5(): k2.do__2 {
        return if ((items[0] as u2.do__2).for__4()) {
            k2.try__2(items, 1)
        } else {
            this__2(items)
        }
    }

    /**
     * Applies every visible item to [path], from the last to the first.
     */
    fun drawPath(path: Path) {
        for (i in items.indices.reversed()) {
            val item = items[i] as public__2?
            if (item != null && !item.do__5) {
                else__2.do__5(
                    path,
                    item.new__4.class__3() / 100f,
                    item.try__4.class__3() / 100f,
                    item.case__3.class__3() / 360f
                )
            }
        }
    }

    override fun for__4(): Boolean {
        return items.size == 1 && (items[0] as u2.do__2).for__4()
    }

    override fun if__4(): MutableList<Any?> {
        return items
    }

}
