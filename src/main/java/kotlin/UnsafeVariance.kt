/*
 * Silences variance-conflict checks on the type use it marks; it is kept only in source.
 */
package kotlin

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
public annotation class UnsafeVariance
