/*
 * Holds a fixed version, 1.7.20, packed into one int. That int drives equality, hashing and
 * ordering.
 */
package app.types

class Version : Comparable<Version> {
  companion object {
    @JvmField
    val CURRENT = Version()
  }

  private val major = 1

  private val minor = 7

  private val patch = 20

  private val encoded: Int

  init {
    // Keeping each part within one byte stops the packed fields from overlapping.
    require(major in 0..255 && minor in 0..255 && patch in 0..255) {
      "Version components are out of range: $major.$minor.$patch"
    }
    // For example, 1.7.20 packs to 65536 + 1792 + 20 = 67348.
    encoded = major shl 16 or (minor shl 8) or patch
  }

  override fun equals(other: Any?) = this === other || other is Version &&
      encoded == other.encoded

  override fun hashCode() = encoded

  override fun toString() = "$major.$minor.$patch"

  override fun compareTo(other: Version) = encoded - other.encoded
}
