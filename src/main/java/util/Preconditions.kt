/*
 * Null and state checks that throw the same exceptions and messages as the Kotlin runtime's own
 * checks. The many aliases all forward either to one of a few core checks or to
 * StringDecoder.decode. A null check throws NullPointerException, with no message only in the
 * one-argument form. fail throws IllegalStateException, and the three uninitialized variants all
 * throw UninitializedPropertyAccessException.
 */
package util

import Utils.StringDecoder
import android.util.Log

/**
 * The program's null and state checks (the Kotlin runtime's checks under the names its callers
 * use), and the hidden-string names that reach it, answered by [StringDecoder].
 */
object Preconditions {
    /**
     * Each of these names returns exactly what StringDecoder.decode gives for the same data and
     * key, so picking one over another changes nothing.
     */
    @JvmStatic fun decode(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun decodeString(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun buildMessage(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun literal(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun decrypt(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun resolveString(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun unscramble(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun stringOf(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun text(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    @JvmStatic fun readString(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)

    /**
     * Throws only on null; any other value, an empty string or zero included, passes.
     */
    @JvmStatic fun checkNotNull(value: Any?) {
        if (value == null) throw NullPointerException()
    }

    @JvmStatic fun checkNotNull(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }

    @JvmStatic fun checkNotNullParameter(value: Any?, name: String) {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
    }

    /**
     * Each of these aliases throws NullPointerException on null and on nothing else. checkState
     * and check test no condition, only null.
     */
    @JvmStatic fun checkNotNullExpressionValue(value: Any?, expression: String) = checkNotNull(value, expression)
    @JvmStatic fun checkParameterNotNull(value: Any?, name: String) = checkNotNullParameter(value, name)
    @JvmStatic fun checkNotNullArgument(value: Any?, name: String) = checkNotNullParameter(value, name)
    @JvmStatic fun checkValueNotNull(value: Any?, message: String) = checkNotNull(value, message)
    @JvmStatic fun checkState(value: Any?, message: String) = checkNotNull(value, message)
    @JvmStatic fun check(value: Any?, message: String) = checkNotNull(value, message)
    /**
     * Shares its name with the check above but takes two byte arrays, so Kotlin picks it by
     * argument types, and it returns the decoded text instead of checking anything.
     */
    @JvmStatic fun check(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    /**
     * The message is used as a parameter name, so the thrown text gets the prefix; for example,
     * "x" gives "Parameter specified as non-null is null: x".
     */
    @JvmStatic fun require(value: Any?, message: String) = checkNotNullParameter(value, message)
    @JvmStatic fun checkView(value: Any?, message: String) = checkNotNull(value, message)
    @JvmStatic fun checkParent(value: Any?, message: String) = checkNotNull(value, message)

    /**
     * Uses ==, so two nulls are equal and null never equals a non-null value; otherwise the first
     * argument's equals decides.
     */
    @JvmStatic fun areEqual(first: Any?, second: Any?): Boolean = first == second
    @JvmStatic fun isSame(first: Any?, second: Any?): Boolean = first == second
    @JvmStatic fun checkEquals(first: Any?, second: Any?): Boolean = first == second
    @JvmStatic fun matchesPackage(first: String?, second: String?): Boolean = first == second

    /**
     * The Nothing return type lets callers use these in expressions such as value ?:
     * fail(message).
     */
    @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun reportNull(message: String): Nothing = throw NullPointerException(message)
    /**
     * For example, name "binding" gives "lateinit property binding has not been initialized".
     */
    @JvmStatic fun throwUninitialized(name: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
    @JvmStatic fun throwUninitializedProperty(name: String): Nothing = throwUninitialized(name)
    @JvmStatic fun throwUninitializedPropertyAccessException(name: String): Nothing = throwUninitialized(name)

    @JvmStatic fun logError(message: String) {
        // Logs under the fixed tag Preconditions and returns normally without throwing.
        Log.e("Preconditions", message)
    }
}
