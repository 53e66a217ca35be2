/*
 * Base factory that turns function, property and class references into reflection objects.
 * Reference methods return their argument unchanged, class creation wraps the Java class in a
 * reference object, and lambda rendering builds a readable name from the lambda's first generic
 * interface. Each method is open so a subclass can replace any single behavior.
 */
package app.check

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2

/**
 * Factory of reflection objects for function, property and class references.
 */
open class ReflectionFactory {
    open fun renderLambdaToString(lambda: Lambda<*>): String {
        // Reads the first declared interface, which throws if the class implements none. A
        // parameterized type prints with its arguments, while a plain interface prints as
        // "interface " plus its name.
        val rawType = lambda.javaClass.genericInterfaces[0].toString()
        return if (rawType.startsWith("kotlin.jvm.functions."))
            // Strips the 21-character package prefix, so
            // "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" becomes
            // "Function1<java.lang.String, kotlin.Unit>". Any other text is returned as is.
            rawType.substring(21) else rawType
    }

    /**
     * Same rendering as the Lambda overload, applied to any FunctionWithArity.
     */
    open fun renderLambdaToString(lambda: FunctionWithArity<*>): String {
        val rawType = lambda.javaClass.genericInterfaces[0].toString()
        return if (rawType.startsWith("kotlin.jvm.functions."))
            rawType.substring(21) else rawType
    }

    /**
     * This method and each property method below return the argument itself, because each
     * reference type already implements the matching K interface.
     */
    open fun function(lambda: FunctionReference): KFunction<*> {
        return lambda
    }

    open fun property0(lambda: PropertyReference0): KProperty0<*> {
        return lambda
    }

    open fun mutableProperty0(lambda: MutablePropertyReference0): KMutableProperty0<*> {
        return lambda
    }

    open fun property1(lambda: PropertyReference1): KProperty1<*, *> {
        return lambda
    }

    open fun mutableProperty1(lambda: MutablePropertyReference1): KMutableProperty1<*, *> {
        return lambda
    }

    open fun property2(lambda: PropertyReference2): KProperty2<*, *, *> {
        return lambda
    }

    open fun mutableProperty2(lambda: MutablePropertyReference2): KMutableProperty2<*, *, *> {
        return lambda
    }

    /**
     * The one-argument form returns PlainClassReference. The two-argument form returns
     * ClassReference, typed as w5.case__2 through JClassProvider.
     */
    open fun createKotlinClass(jClass: Class<*>): KClass<*> {
        return PlainClassReference(jClass)
    }

    open fun createKotlinClass(jClass: Class<*>, internalName: String): w5.case__2 {
        return ClassReference(jClass, internalName)
    }

}
