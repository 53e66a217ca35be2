/*
 * Exposes f7.new__2.if__4 as a function value that takes a w_2.
 */
package app.types2

import s7.w_2

object CaptureTypeLambda : (w_2) -> Any? {

        override fun invoke(type: w_2): Any? {
            return f7.new__2.if__4(type)
        }

    }
