/*
 * Extends w5.throw__2 with a read-only javaType property holding a reflect Type.
 */
package app.check

import java.lang.reflect.Type

internal interface JavaTypeProvider : w5.throw__2 {
    val javaType: Type
}
