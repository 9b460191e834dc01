package io.anyline2.viewplugin

/** Marks API that is meant for the SDK's own wrappers. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class AnylineInternal
