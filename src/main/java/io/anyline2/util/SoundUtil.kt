package io.anyline2.util

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Plays short sounds from the app's assets. */
class SoundUtil(private val context: Context) {

    /** A sound loaded from the assets, with its length in milliseconds. */
    class LoadedSound(val soundId: Int, val soundDuration: Int)

    /**
     * At most two streams play at once; a third play stops one of them.
     */
    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
        .build()
    private val sounds = HashMap<String, LoadedSound>()

    @Throws(IOException::class)
    fun loadSoundFromAssets(path: String): LoadedSound {
        /**
         * Cached by path, so each asset is loaded only once until releaseSoundPool.
         */
        sounds[path]?.let { return it }
        /**
         * The whole file is read once just to compute its length.
         */
        val duration = context.assets.open(path).use { wavDurationMs(it.readBytes()) }
        /**
         * SoundPool loads asynchronously, so playing right away may stay silent. openFd needs an
         * uncompressed asset.
         */
        val soundId = context.assets.openFd(path).use { soundPool.load(it, 1) }
        return LoadedSound(soundId, duration).also { sounds[path] = it }
    }

    /** @throws IllegalArgumentException when the sound was not loaded */
    fun playSound(path: String) {
        val sound = sounds[path] ?: throw IllegalArgumentException("Sound not loaded: $path")
        soundPool.play(sound.soundId, 1f, 1f, 1, 0, 1f)
    }

    fun releaseSoundPool() {
        // Cleared first so that no id of the released pool stays cached.
        sounds.clear()
        soundPool.release()
    }

    /** The length of a PCM WAV file: its data size over its byte rate; 0 for other formats. */
    private fun wavDurationMs(bytes: ByteArray): Int {
        // 44 is the canonical WAV header size; the data is taken to start right after it.
        if (bytes.size < 44 || String(bytes, 0, 4) != "RIFF") return 0
        val header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        // Byte rate sits little-endian at offset 28.
        val byteRate = header.getInt(28)
        // Long arithmetic keeps (size - 44) * 1000 from overflowing past about 2 MB. Example:
        // 88,244 bytes at 88,200 bytes/s gives 1000 ms.
        return if (byteRate > 0) ((bytes.size - 44) * 1000L / byteRate).toInt() else 0
    }
}
