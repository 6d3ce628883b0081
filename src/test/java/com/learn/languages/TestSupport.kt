package com.learn.languages

import android.app.Activity
import android.os.Looper
import android.widget.Spinner
import com.learn.languages.activities.LanguageSelectionScreen
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Positions in the app's language spinner. */
const val FRENCH = 0
const val GERMAN = 1
const val TURKISH = 2
const val SPANISH = 3
const val ARABIC = 4
const val HINDI = 5

/**
 * Chooses a language as a user does: on the language screen's spinner, whose own listener then
 * sets AppUtils' selection and the stored preference. AppUtils lives across tests in one JVM, so
 * each test that needs a language chooses it.
 */
fun chooseLanguage(position: Int) {
    val screen = Robolectric.buildActivity(LanguageSelectionScreen::class.java).setup()
    screen.get().findViewById<Spinner>(R.id.spinnerLang).setSelection(position)
    idle()
    screen.pause().stop().destroy()
}

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The class name of the activity this one started last, or null. */
fun startedBy(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

/** Robolectric plays no sound: every clip reads as 300 ms long. */
fun playableSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
