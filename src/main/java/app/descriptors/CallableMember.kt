/*
 * Combines the reflection library's callable member descriptor with this package's descriptor
 * context.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

interface CallableMember : CallableMemberDescriptor, DescriptorContext
