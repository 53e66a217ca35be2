/*
 * Null-tolerant text checks: null counts as both blank and empty, and contains is false when
 * either side is null. matches is a plain substring test, not a regex, and split uses its
 * separators as literal text.
 */
package q5

/** Text checks the screens call under several package names (q5, strings, text, app.util, ...). */
object StringUtils {
    @JvmStatic
    fun isBlank(str: CharSequence?): Boolean = str == null || str.isBlank()

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = str.isNullOrEmpty()

    @JvmStatic
    fun isBlankText(str: CharSequence?): Boolean = isBlank(str)

    @JvmStatic
    fun contains(str: CharSequence?, search: CharSequence?): Boolean =
        str != null && search != null && str.contains(search)

    @JvmStatic
    fun matches(str: CharSequence?, search: CharSequence?): Boolean = contains(str, search)

    @JvmStatic
    fun split(str: String, separators: Array<String>): Array<String> = str.split(*separators).toTypedArray()
}

typealias StringMatcher = StringUtils
