/*
 * Computes a value once, on the first getValue call, using double-checked locking on this
 * instance. The value field is volatile and starts as the UNINITIALIZED_VALUE marker. The Suppress
 * annotation allows access to Kotlin's internal members. If the initializer throws, value stays
 * unset and the next call runs the initializer again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.types

import functions.NullaryFunction
import java.io.Serializable
import kotlin.InitializedLazyImpl
import kotlin.UNINITIALIZED_VALUE

class SynchronizedLazy<out T>(initializer: NullaryFunction<T>) : LazyValue<T>, Serializable {
  private var initializer: NullaryFunction<T>? = initializer
  @Volatile
  private var value: Any? = UNINITIALIZED_VALUE
  private val lock = this

  fun getValue(): T {
    val _v1 = value
    if (_v1 !== UNINITIALIZED_VALUE) {
      @Suppress("UNCHECKED_CAST")
      return _v1 as T
    }

    return synchronized(lock) {
      val _v2 = value
      if (_v2 !== UNINITIALIZED_VALUE) {
        @Suppress("UNCHECKED_CAST") (_v2 as T)
      } else {
        val typedValue = initializer!!.invoke()
        value = typedValue
        // Releases the initializer so any objects it captured can be garbage collected.
        initializer = null
        typedValue
      }
    }
  }

  override fun toString(): String =
      if (value !== UNINITIALIZED_VALUE) getValue().toString() else "Lazy value not initialized yet."

  /**
   * Serialization forces initialization and writes a plain InitializedLazyImpl holding the
   * computed value.
   */
  private fun writeReplace(): Any = InitializedLazyImpl(getValue())
}
