package q5

/** The text-pattern check that AppUtil.isValidPhone and BaseResultActivity call by this name. */
object const__2 {
    @JvmStatic
    fun z(str: String, regex: String): Boolean = str.matches(Regex(regex))
}
