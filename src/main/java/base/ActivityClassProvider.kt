/*
 * The name comes back as a String, not as a Class object.
 */
package base

/** Implemented by the Application: the class name of the screen that shows a scan result. */
interface ActivityClassProvider {
    fun getActivityClassName(): String
}
