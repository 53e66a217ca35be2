package app.compat

/**
 * Adds suppressed exceptions directly when the platform supports them
 * (API 19+ or an unknown API level), and otherwise defers to the base implementation.
 */
open class SuppressAdder : PlatformImplementations() {
    object SdkIntHolder {
        /**
         * The SDK level read via reflection, or null if it can't be read or isn't positive.
         */
        val sdkInt: Int? = run {
            val version = try {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            if (version != null && version > 0) version else null
        }
    }

    /**
     * Adds an exception to the list of suppressed exceptions.
     *
     * On API 19+ or an unknown API level, delegates to Throwable.addSuppressed().
     * On earlier versions, delegates to the base implementation.
     *
     * @param cause The throwable to add the suppressed exception to
     * @param exception The exception to add as a suppressed exception
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (SdkIntHolder.sdkInt == null || SdkIntHolder.sdkInt >= 19) {
            // Android API version is unknown, or it's 19+ so use the real impl
            cause.addSuppressed(exception)
        } else {
            // Fall back to the base implementation below API 19
            super.addSuppressed(cause, exception)
        }
    }
}
