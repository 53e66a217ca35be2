/*
 * Marker annotation for classes, kept at runtime so reflection can read it.
 */
package app.types

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TypeAnnotation
