/*
 * Describes what a descriptor exposes beyond declaration and member: a lookup table, supertypes,
 * an owner and a named source.
 */
package app.descriptors

import declarations.Declaration
import declarations.Member
import metadata.LookupTable
import metadata.Owner

interface DescriptorContext : Declaration, Member {

    val lookupTable: LookupTable
    val supertypes: kotlin.reflect.jvm.internal.impl.protobuf.goto__2
    val owner: Owner
    val source: NamedDescriptor
}
