/*
 * Holds one Context and uses it for quiz support: reading asset text, giving sound and button
 * feedback for answers, setting up a speech voice and shaking a view. The language, voice name and
 * locale code live in the companion, so every instance shares them.
 */
package com.learn.languages.utilities

import android.content.Context
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.learn.languages.R
import java.io.IOException
import java.util.HashSet
import java.util.Locale
import render.animations.Attention
import render.animations.Render

class AppUtils(private val context: Context) {
    companion object {
        /**
         * These are mutable and process-wide, and they default to French.
         */
        var SELECTED_LANGUAGE = "French"
        var SELECTED_VOICE = "fr-fr-x-vlf#female_2-local"
        var SELECTED_LANG_CODE = "fr-FR"
    }

    fun loadJSONFromAssets(file: String): String? {
        return try {
            val input =
                context.assets.open(file)
            // The buffer is sized from available() and filled by a single read call.
            val size = input.available()
            val buffer = ByteArray(size)
            input.read(buffer)
            input.close()
            String(buffer, charset("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            // An IOException gives null, so callers must handle an unreadable asset.
            null
        }
    }

    fun playCorrectSound() {
        val mp = MediaPlayer.create(context, R.raw.correct)
        // Each call builds a new player and releases it once playback ends.
        mp.setOnCompletionListener { it.release() }
        mp.start()
    }

    fun playWrongSound() {
        val mp = MediaPlayer.create(context, R.raw.wrong)
        mp.setOnCompletionListener { it.release() }
        mp.start()
    }


    fun resultWrong(button: Button) {
        button.visibility = View.VISIBLE
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
        button.text = "Wrong"
    }

    fun resultCorrect(button: Button) {
        button.visibility = View.VISIBLE
        button.setBackgroundColor(context.resources.getColor(R.color.green))
        button.text = "Correct"
    }

    fun setVoice(textToSpeech: TextToSpeech, name: String?, lang: String?, country: String?) {

        val features = HashSet<String>()
        features.add("female")
        // true marks the voice as requiring network.
        textToSpeech.voice = Voice(
            name,
            Locale(lang, country), Voice.QUALITY_VERY_HIGH, Voice.LATENCY_HIGH, true, features
        )
        // A rate of 0.5 halves normal speed and is applied after the voice is set.
        textToSpeech.setSpeechRate(0.5f)
    }

    fun setAnimation(view: View?) {
        // Each call builds a new Render and plays a shake on the given view.
        val animator = Render(context)
        animator.setAnimation(Attention.Shake(view))
        animator.start()
    }
}
