/*
 * Adapts a BooleanRef into a (Boolean) -> Unit callback that overwrites the flag.
 */
package app.perm

import kotlin.jvm.internal.Ref.BooleanRef

class BooleanRefSetter(private val flag: BooleanRef) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        flag.element = p1
    }
}
