/*
 * Keeps one shared descriptor for java.lang.Class, exposed as a static field.
 */
package app.lambda

import types.TypeDescriptor

class TypeKeys {
    companion object {
        @JvmField
        val classType: TypeDescriptor = TypeDescriptor("java.lang.Class")
    }
}
