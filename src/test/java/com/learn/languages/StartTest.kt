/*
 * Follows the app's entry screens: the splash timer, the first-launch path through the animation
 * and language screens, language choice, the home screen's buttons and the rate dialog. On the
 * first launch the splash leads to AnimationScreen. AnimationScreen stores "launched" as
 * launchStatus in SharedPref, and a later splash in the same test goes to HomeScreen.
 * splashGetStarted checks the timed reveal of the Get started button and clicks it. rate sets the
 * stars in the newest dialog, presses a button and returns the next started intent.
 */
package com.learn.languages

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdView
import com.learn.languages.activities.AnimationScreen
import com.learn.languages.activities.DailyLessons
import com.learn.languages.activities.HomeScreen
import com.learn.languages.activities.LanguageSelectionScreen
import com.learn.languages.activities.QuizActivity
import com.learn.languages.activities.SpeakingSkills
import com.learn.languages.activities.SplashScreen
import com.learn.languages.activities.SubscriptionActivity
import com.learn.languages.activities.TalkyTutorActivity
import com.learn.languages.activities.WritingSkills
import com.learn.languages.prefrences.SharedPref
import com.learn.languages.utilities.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun splashGetStarted(): SplashScreen {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val getStarted = splash.findViewById<View>(R.id.getStarted)
        // At 4900 ms the button is still gone, and 100 ms later it is visible with the progress
        // bar gone, so the reveal falls between 4900 and 5000 ms.
        idle(4900)
        assertEquals(View.GONE, getStarted.visibility)
        idle(100)
        assertEquals(View.VISIBLE, getStarted.visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progressBar).visibility)
        getStarted.performClick()
        // Clicking Get started finishes the splash, and the splash is returned so callers can
        // check what it started and its ad slot.
        assertTrue(splash.isFinishing)
        return splash
    }

    @Test
    fun firstLaunchGoesThroughTheAnimationAndLanguageScreensThenLaterStartsGoHome() {
        val splash = splashGetStarted()
        val adSlot = splash.findViewById<ConstraintLayout>(R.id.nativeAd)
        // The native ad slot's first child must be an AdView that has begun loading.
        assertTrue((adSlot.getChildAt(0) as AdView).isLoading)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.sadGif).visibility)
        // With no launchStatus yet, the splash leads to the animation screen.
        assertEquals(AnimationScreen::class.java.name, startedBy(splash))

        val animation = Robolectric.buildActivity(AnimationScreen::class.java).setup().get()
        // Creating the animation screen stores "launched", which the later splash in this test
        // relies on.
        assertEquals("launched", SharedPref(animation).launchStatus)
        animation.findViewById<View>(R.id.continueBtn).performClick()
        assertEquals(LanguageSelectionScreen::class.java.name, startedBy(animation))

        // With launchStatus now stored, a second splash goes straight to HomeScreen.
        assertEquals(HomeScreen::class.java.name, startedBy(splashGetStarted()))
    }

    @Test
    fun choosingGermanIsStoredSetForTheAppAndShownAsItsFlag() {
        val screen = Robolectric.buildActivity(LanguageSelectionScreen::class.java).setup().get()
        // Spinner position 1 is German here; idle lets the selection listener run before the
        // checks.
        screen.findViewById<Spinner>(R.id.spinnerLang).setSelection(1)
        idle()
        assertEquals(1, SharedPref(screen).language)
        assertEquals("German", AppUtils.SELECTED_LANGUAGE)
        assertEquals("de-DE", AppUtils.SELECTED_LANG_CODE)
        val flag = screen.findViewById<ImageView>(R.id.langFlag).drawable
        // createdFromResId shows which drawable the flag was built from.
        assertEquals(R.drawable.ic_germany, shadowOf(flag).createdFromResId)
        screen.findViewById<View>(R.id.startGame).performClick()
        assertEquals(HomeScreen::class.java.name, startedBy(screen))

        val reopened = Robolectric.buildActivity(LanguageSelectionScreen::class.java).setup().get()
        // A new language screen reopens at position 1, read back from SharedPref.
        assertEquals(1, reopened.findViewById<Spinner>(R.id.spinnerLang).selectedItemPosition)
    }

    @Test
    fun homeOpensEveryPartOfTheApp() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // mapOf keeps insertion order, so the buttons are clicked in the order listed.
        mapOf(
            R.id.dailyLessonsBtn to DailyLessons::class.java, R.id.talkyTutorBtn to TalkyTutorActivity::class.java,
            R.id.quizBtn to QuizActivity::class.java, R.id.speakingSkillsBtn to SpeakingSkills::class.java,
            R.id.writingSkillsBtn to WritingSkills::class.java, R.id.subscriptionBtn to SubscriptionActivity::class.java,
            R.id.languageBtn to LanguageSelectionScreen::class.java
        ).forEach { (button, screen) ->
            home.findViewById<View>(button).performClick()
            // Each click is checked on its own, because reading the started activity removes it
            // from the queue.
            assertEquals(screen.name, startedBy(home))
        }
    }

    private fun rate(home: HomeScreen, stars: Float, button: Int): Intent? {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The stars must be set before the button is pressed, since the button acts on the rating.
        dialog.findViewById<RatingBar>(R.id.pdfRatingBar).rating = stars
        dialog.findViewById<View>(button).performClick()
        // Null when the button started nothing.
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun rateDialogSendsFiveStarsToTheStoreAndFewerToFeedback() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // Back on the home screen opens the rate dialog instead of leaving at once.
        home.onBackPressed()
        // Five stars open the store page for the app's own package and finish the home screen.
        val store = rate(home, 5f, R.id.submitRating)!!
        assertEquals("market://details?id=com.learn.languages", store.dataString)
        assertTrue(home.isFinishing)

        val again = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        again.findViewById<View>(R.id.rateBtn).performClick()
        // Three stars start an intent that wraps a mailto intent in EXTRA_INTENT, and the home
        // screen stays open.
        val email = rate(again, 3f, R.id.submitRating)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", email.dataString)
        assertFalse(again.isFinishing)

        again.findViewById<View>(R.id.rateBtn).performClick()
        // Not now starts nothing and closes the dialog.
        assertEquals(null, rate(again, 2f, R.id.notNowButton))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(again.isFinishing)
    }
}
