/*
 * Sends class creation, property wrapping and lambda rendering to one ReflectionFactory that is
 * chosen when the object first initializes. Each public method forwards to that same instance, so
 * swapping the factory changes all of them together.
 */
package app.check

import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

/**
 * Holder of the reflection factory used for callable and class references.
 */
object Reflection {
    /**
     * Built once: z5.const__2's class is created by reflection and cast to ReflectionFactory. Each
     * of the four caught failures falls back to the base ReflectionFactory, while any other
     * exception propagates out of initialization.
     */
    private val factory: ReflectionFactory = try {
        z5.const__2::class.java.newInstance() as ReflectionFactory
    } catch (e: ClassCastException) {
        ReflectionFactory()
    } catch (e: ClassNotFoundException) {
        ReflectionFactory()
        // Default factory if none is found
    } catch (e: InstantiationException) {
        ReflectionFactory()
    } catch (e: IllegalAccessException) {
        ReflectionFactory()
    }

    /**
     * A shared empty array that callers can reuse instead of allocating a new one.
     */
    val emptyKClassArray: Array<KClass<*>> = arrayOf()

    fun createKotlinClass(javaClass: Class<*>): KClass<*> =
        factory.createKotlinClass(javaClass)

    fun property1(c: PropertyReference1): KProperty1<*, *> =
        factory.property1(c)

    fun mutableProperty1(c: MutablePropertyReference1): KMutableProperty1<*, *> =
        factory.mutableProperty1(c)

    fun renderLambdaToString(lambda: FunctionWithArity<*>): String =
        factory.renderLambdaToString(lambda)

}
