/*
 * Tests the screen that recognises speech, translates it to the chosen language and speaks it, and
 * TranslationHelper on its own, against a local HTTP server. Before each test, TranslationServer
 * starts on a free port serving the app's assets, the translation.service.url property is set to
 * its address and French is chosen. After each test, the server stops and the property is cleared.
 * The tests expect translation requests to go to that URL and to be answered on a background
 * thread. idleUntil therefore alternates short real sleeps with running the main looper until the
 * expected result or toast appears.
 */
package com.learn.languages

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import com.learn.languages.activities.TalkyTutorActivity
import com.learn.languages.customdialog.TranslationDialog
import com.learn.languages.dbHelper.TranslationHelper
import com.sun.net.httpserver.HttpServer
import mymemory.TranslationServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class TalkyTutorTest {
    private lateinit var server: HttpServer

    @Before
    fun startStandIn() {
        // Port 0 lets the system pick a free port, and address.port reads it back for the URL.
        server = TranslationServer.start(0, File("src/main/assets"))
        System.setProperty("translation.service.url", "http://127.0.0.1:${server.address.port}/get")
        chooseLanguage(FRENCH)
    }

    @After
    fun stopStandIn() {
        // stop(0) closes the server without waiting for exchanges still running.
        server.stop(0)
        System.clearProperty("translation.service.url")
    }

    /** Runs the main looper, letting the HTTP thread work, until done() or about 10 s of app time. */
    private fun idleUntil(done: () -> Boolean) {
        // 100 rounds of 100 ms give about 10 s of app time. The 20 ms real sleep lets the HTTP
        // thread progress. If done() never holds, this returns quietly and the caller's assertions
        // report the failure.
        repeat(100) {
            if (done()) return
            Thread.sleep(20)
            idle(100)
        }
    }

    private fun speak(activity: Activity, result: String) {
        activity.findViewById<View>(R.id.speakBtn).performClick()
        // Takes the speech request the button started and checks that it asks for recognition.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.action)
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(result))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
    }

    private fun translated(): TalkyTutorActivity {
        val activity = Robolectric.buildActivity(TalkyTutorActivity::class.java).setup().get()
        speak(activity, "apple and dog")
        // The recognised text is shown before any translation arrives.
        assertEquals("apple and dog", activity.findViewById<TextView>(R.id.speakedWordsTwo).text.toString())
        idleUntil { activity.translationTwo.text.isNotEmpty() }
        return activity
    }

    @Test
    fun spokenTextIsShownThenItsFrenchTranslationWhichIsSpoken() {
        val activity = translated()
        // With French chosen, "apple and dog" comes back as "pomme and chien", and the same text
        // is spoken.
        assertEquals("pomme and chien", activity.translationTwo.text.toString())
        assertEquals(View.VISIBLE, activity.translatedLayoutTwo.visibility)
        assertEquals(View.GONE, activity.progressBar.visibility)
        assertEquals("pomme and chien", shadowOf(activity.textToSpeech).lastSpokenText)
    }

    @Test
    fun noServiceAnsweringShowsTheConnectionErrorToast() {
        // The socket is closed as soon as its port is read, so nothing listens there and the
        // request fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("translation.service.url", "http://127.0.0.1:$closedPort/get")
        val activity = Robolectric.buildActivity(TalkyTutorActivity::class.java).setup().get()
        speak(activity, "apple and dog")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("internet connection error", ShadowToast.getTextOfLatestToast())
        // On failure, the progress bar hides and the translation area stays INVISIBLE.
        assertEquals(View.GONE, activity.progressBar.visibility)
        assertEquals(View.INVISIBLE, activity.translatedLayoutTwo.visibility)
    }

    @Test
    fun cancelledRecognitionShowsNothingAndAnEmptyTranslationOpensNoDialog() {
        val activity = Robolectric.buildActivity(TalkyTutorActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.speakBtn).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // A cancelled recognition returns no data, so nothing is shown and the empty translation
        // opens no dialog when tapped.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        activity.translationTwo.performClick()
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.nativeLayoutTwo).visibility)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun tappingTheTranslationOpensTheDialogToSpeakCopyAndShareTheSentence() {
        val activity = translated()
        activity.translationTwo.performClick()
        val dialog = ShadowDialog.getLatestDialog() as TranslationDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.speak).performClick()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The dialog's speak button says the spoken sentence, not its translation.
        assertEquals("apple and dog", speech.lastSpokenText)
        dialog.findViewById<View>(R.id.copy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("apple and dog", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Copy puts the spoken sentence on the clipboard, closes the dialog and shuts down the
        // dialog's speech engine.
        assertFalse(dialog.isShowing)
        assertTrue(speech.isShutdown)

        activity.translationTwo.performClick()
        // Clears the earlier started activities, such as the speech request, so the next one read
        // is the share chooser.
        shadowOf(activity).clearNextStartedActivities()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("apple and dog", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun translate(toLangCode: String): Pair<String, String>? {
        var answer: Pair<String, String>? = null
        val helper = TranslationHelper(RuntimeEnvironment.getApplication())
        helper.setTranslationComplete(object : TranslationHelper.TranslationComplete {
            override fun translationCompleted(translation: String, language: String) {
                // The callback must run on the main thread, so UI code can use the result
                // directly.
                assertEquals(Looper.getMainLooper(), Looper.myLooper())
                answer = translation to language
            }
        })
        helper.runTranslation("dog", toLangCode, "en-GB")
        // If the callback never runs, answer stays null and the test's equality check fails.
        idleUntil { answer != null }
        return answer
    }

    @Test
    fun helperGivesTheTranslationAndLanguageOnTheMainThread() {
        // "dog" from en-GB into German gives "Hund", with the requested code passed back.
        assertEquals("Hund" to "de-DE", translate("de-DE"))
    }

    @Test
    fun helperGivesEmptyTranslationWhenTheServiceAnswersABadStatus() {
        // When the server answers with a bad status, the callback still runs, with an empty
        // translation and the requested language code.
        assertEquals("" to "it-IT", translate("it-IT"))
    }
}
