/*
 * Compiles regex again on every call, and the whole string must match, not just a part of it.
 */
package q5

/** The text-pattern check that AppUtil.isValidPhone and BaseResultActivity call. */
object PatternMatcher {
    @JvmStatic
    fun matches(str: String, regex: String): Boolean = str.matches(Regex(regex))
}
