package com.learn.languages

import android.app.Activity
import android.os.Looper
import android.widget.Spinner
import com.learn.languages.activities.LanguageSelectionScreen
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Chooses a language on the language screen, as a user does: 0 French … 5 Hindi. */
fun chooseLanguage(position: Int) {
    val screen = Robolectric.buildActivity(LanguageSelectionScreen::class.java).setup().get()
    screen.findViewById<Spinner>(R.id.spinnerLang).setSelection(position)
    idle()
}

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The class name of the activity this one started last, or null. */
fun startedBy(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

/** Robolectric plays no sound: every clip reads as 300 ms long. */
fun playableSounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
