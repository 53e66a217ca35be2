/*
 * Supplies a container's enum entry as a list, loading it again through the container's component
 * loader on every call.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class EnumEntryProvider(val container: Container, val entry: ProtoBuf.EnumEntry) : () -> Any? {

    override fun invoke(): Any? =
        container.context.components.loader.loadEnumEntry(container.thisContainer, entry).toList()
}
