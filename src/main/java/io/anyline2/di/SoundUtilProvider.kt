package io.anyline2.di

import io.anyline2.di.context.ContextProvider
import io.anyline2.util.SoundUtil

object SoundUtilProvider {
    /**
     * A new SoundUtil, with its own SoundPool, on each call. Throws IllegalStateException before
     * ContextProvider is set.
     */
    fun provideSoundUtil(): SoundUtil = SoundUtil(ContextProvider.getInstance())
}
