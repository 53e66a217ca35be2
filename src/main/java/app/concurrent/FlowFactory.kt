/*
 * Declares factory methods that build this package's task, function and map-like types from plain
 * Kotlin lambdas. createBranch takes a producer, a function from Boolean to T and a consumer of T.
 * The interface holds no state.
 */
package app.concurrent

interface FlowFactory {
    fun <T> createTask(callback: () -> T): Task2<T>

    fun <K, V> createMap(): Association<K, V>

    fun <K, V> createTransform(transform: Function1<K, V>): Transform<K, V>

    fun <T> createTaskWithValue(callback: () -> T, value: T): Task2<T>

    fun <K, V> createConverterFor(function: Function1<K, V>): Converter<K, V>

    fun <K, V> createMapping(): Mapping<K, V>

    fun <T> createBranch(
        callback: () -> T,
        fallback: Function1<Boolean, T>,
        action: Function1<T, Unit>
    ): Task2<T>

    fun <T> createDeferred(callback: () -> T): Deferred<T>
}
