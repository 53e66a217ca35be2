/*
 * Mutable theme settings exposed as plain JVM fields, disabled by default.
 */
package theme

class ThemeConfig {
    @JvmField
    var enabled: Boolean = false
    @JvmField
    var backgroundColor: Int = -17494
    @JvmField
    var selectedIndex: Int = -1
    @JvmField
    var accentColor: Int = -1739917
}
