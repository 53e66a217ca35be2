/*
 * Marks an element that exposes a plain string name.
 */
package app.descriptors

import declarations.Element

interface NamedDescriptor : Element {
    val name: String
}
