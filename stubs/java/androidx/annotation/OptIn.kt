// Stand-in for androidx.annotation:annotation-experimental (served only as an Android AAR): the
// opt-in marker for experimental APIs, which Android lint checks.
package androidx.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
annotation class OptIn(vararg val markerClass: KClass<out Annotation>)
