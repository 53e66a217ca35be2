/*
 * Holder pairing typeParameter with inProjection and outProjection, all read-only.
 */
package app.types2

import e6.Hello_2
import s7.finally__2

class TypeParameterProjections(
    val typeParameter: Hello_2,
    val inProjection: finally__2,
    val outProjection: finally__2
) {
}
