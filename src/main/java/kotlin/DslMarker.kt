/*
 * Marks annotation classes that define DSL scopes; it is kept in binary output.
 */
package kotlin

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@SinceKotlin("1.1")
public annotation class DslMarker
