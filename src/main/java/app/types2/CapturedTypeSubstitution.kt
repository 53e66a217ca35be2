package app.types2

import kotlin.reflect.jvm.internal.impl.types.Variance
import s7.g_2
import s7.i_2
import s7.m_2
import s7.o_2

class CapturedTypeSubstitution : i_2() {
    override fun else__4(key: g_2): m_2? {
        if (key !is f7.if__2) return null

        // A star projection is replaced by an out-projection of its type
        if (key.try__4().for__4()) return o_2(Variance.OUT_VARIANCE, key.try__4().type)

        return key.try__4()
    }
}
