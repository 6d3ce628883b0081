/*
 * Exercises the speaking and writing practice screens. It covers how they show random words, judge
 * recognised speech and typed text, step with skip, next and previous, shut down speech engines
 * and show the Arabic support card. speakingSkills and writingSkills choose a language and then
 * build the screen. say completes the speech request with a chosen result, and type fills the text
 * field and presses check. The writing screen says its word instead of showing it, so lastSpoken
 * is how its word is read. Words are picked at random, so changesWord and the skip loops retry
 * instead of expecting a change on the first try.
 */
package com.learn.languages

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.learn.languages.activities.SpeakingSkills
import com.learn.languages.activities.TalkyTutorActivity
import com.learn.languages.activities.WordSelectionScreen
import com.learn.languages.activities.WritingSkills
import com.learn.languages.utilities.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.text.Normalizer

@RunWith(RobolectricTestRunner::class)
class SkillsTest {
    /**
     * The resource string array for a language, used to check that a shown word comes from that
     * language's list.
     */
    private fun words(array: Int) = RuntimeEnvironment.getApplication().resources.getStringArray(array).toList()
    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE read as hidden.
     */
    private fun Activity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * NFD splits letters such as "é" into a base letter plus a combining mark, and \p{Mn} removes
     * the marks, giving "e". A word equals its stripped form only when it has no such marks.
     */
    private fun withoutMarks(word: String) = Normalizer.normalize(word, Normalizer.Form.NFD).replace(Regex("\\p{Mn}"), "")

    /** Runs action until word() changes, at most 50 times (the app picks words at random). */
    private fun changesWord(word: () -> String, action: () -> Unit): Boolean {
        // The action may hold its own assertions. After 50 tries with no change, this returns
        // false and the caller's assertTrue fails.
        val before = word()
        repeat(50) {
            action()
            if (word() != before) return true
        }
        return false
    }

    private fun speakingSkills(language: Int): SpeakingSkills {
        chooseLanguage(language)
        return Robolectric.buildActivity(SpeakingSkills::class.java).setup().get()
    }

    private fun SpeakingSkills.word() = findViewById<TextView>(R.id.inputTextView).text.toString()

    private fun SpeakingSkills.say(result: String) {
        click(R.id.micSpeaking)
        // Taking the started request also checks that the mic asks for speech recognition in the
        // chosen language's code.
        val request = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.action)
        assertEquals(AppUtils.SELECTED_LANG_CODE, request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        val answer = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(result))
        // Delivers RESULT_OK with a single result, as if the recognizer heard exactly this text.
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, answer)
    }

    private fun writingSkills(language: Int): WritingSkills {
        chooseLanguage(language)
        return Robolectric.buildActivity(WritingSkills::class.java).setup().get()
    }

    /**
     * Reads the most recently created TextToSpeech, so it follows whichever screen was built last.
     */
    private fun lastSpoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    private fun WritingSkills.type(text: String) {
        findViewById<EditText>(R.id.editText).setText(text)
        click(R.id.checkButton)
        // Checking must clear the field after every answer.
        assertEquals("", findViewById<EditText>(R.id.editText).text.toString())
    }

    @Test
    fun speakingSkillsShowsAGermanWordAndJudgesTheSpokenResult() {
        val screen = speakingSkills(GERMAN)
        val word = screen.word()
        assertTrue(word in words(R.array.itemNamesGerman))
        // A phrase the test expects to be judged wrong; the word must stay on screen afterwards.
        screen.say("Hallo Welt")
        assertTrue(screen.shows(R.id.wrongGif) && !screen.shows(R.id.trueGif))
        assertEquals(word, screen.word())
        // After 3000 ms the wrong marker is hidden again.
        idle(3000)
        assertFalse(screen.shows(R.id.wrongGif))
        // The word said back in upper case is accepted, so the check ignores case. The retry
        // covers a random pick that repeats the same word.
        assertTrue(changesWord({ screen.word() }) {
            screen.say(screen.word().uppercase())
            assertTrue(screen.shows(R.id.trueGif) && !screen.shows(R.id.wrongGif))
        })
        assertTrue(screen.word() in words(R.array.itemNamesGerman))
    }

    @Test
    fun skipAndNextShowAnotherWord() {
        val screen = speakingSkills(GERMAN)
        for (button in listOf(R.id.skipBtn, R.id.nextButton)) {
            // Skip and next must each lead to a different word that is still from the German list.
            assertTrue(changesWord({ screen.word() }) { screen.click(button) })
            assertTrue(screen.word() in words(R.array.itemNamesGerman))
        }
    }

    /**
     * Taps next until it gives a new German word past the first two (where previous picks at
     * random), then checks that previous brings back the word before; returns that word.
     */
    private fun Activity.previousBringsBackTheWordBeforeNext(word: () -> String): String {
        val german = words(R.array.itemNamesGerman)
        var before: String
        // A word missing from the array has index -1, which is also below 2 and keeps the loop
        // going.
        do { before = word(); click(R.id.nextButton) } while (german.indexOf(word()) < 2 || word() == before)
        click(R.id.previousButton)
        assertEquals(before, word())
        return before
    }

    @Test
    fun previousGoesBackToTheWordBeforeNext() {
        val speaking = speakingSkills(GERMAN)
        speaking.previousBringsBackTheWordBeforeNext { speaking.word() }

        val writing = writingSkills(GERMAN)
        // The helper reads lastSpoken() before its first click, so a word must already have been
        // spoken.
        writing.click(R.id.nextButton)
        // Typing the restored word must be judged right, so previous changes the word being
        // checked and not just the display.
        writing.type(writing.previousBringsBackTheWordBeforeNext { lastSpoken() })
        assertTrue(writing.shows(R.id.trueGif))
    }

    @Test
    fun closingASpeakingScreenUnbindsItsSpeechEngine() {
        chooseLanguage(FRENCH)
        // The lesson extra is copied into each screen's intent by Intent(lesson), and setClass
        // then targets the screen.
        val lesson = Intent().putExtra("lesson", "game_one.json")
        for (screen in listOf(WritingSkills::class.java, WordSelectionScreen::class.java, TalkyTutorActivity::class.java)) {
            val controller = Robolectric.buildActivity(screen, Intent(lesson).setClass(RuntimeEnvironment.getApplication(), screen)).setup()
            // The last TextToSpeech created during setup belongs to the screen just built.
            val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            // Runs the full teardown so that destroy is what is expected to shut the engine down.
            controller.pause().stop().destroy()
            assertTrue(screen.simpleName, speech.isShutdown)
        }
    }

    /** Skips to a word with a mark, then answers it with a trailing space, without the mark, and as it is. */
    private fun Activity.rejectsATrailingSpaceOrAMissingMark(word: () -> String, answer: (String) -> Unit) {
        // Skips only while the word has no mark, so once a marked word appears the remaining
        // rounds do nothing.
        repeat(100) { if (withoutMarks(word()) == word()) click(R.id.skipBtn) }
        val right = word()
        // Fails when 100 skips never reach a word with a mark.
        assertTrue(withoutMarks(right) != right)
        // A trailing space and the word without its marks must both count as wrong.
        for (wrong in listOf("$right ", withoutMarks(right))) {
            answer(wrong)
            assertTrue(shows(R.id.wrongGif))
        }
        answer(right)
        assertTrue(shows(R.id.trueGif))
    }

    @Test
    fun speakingRejectsATrailingSpaceOrAMissingMark() {
        val screen = speakingSkills(TURKISH)
        screen.rejectsATrailingSpaceOrAMissingMark({ screen.word() }) { screen.say(it) }
    }

    @Test
    fun writingSkillsSaysTheSpanishWordAndChecksWhatIsTyped() {
        val screen = writingSkills(SPANISH)
        screen.click(R.id.speaker)
        val word = lastSpoken()
        assertTrue(word in words(R.array.itemNamesSpanish))
        // The speaker is disabled while it speaks and comes back after 1000 ms.
        assertFalse(screen.findViewById<View>(R.id.speaker).isEnabled)
        idle(1000)
        assertTrue(screen.findViewById<View>(R.id.speaker).isEnabled)
        screen.type("gato")
        // "gato" is expected to be judged wrong here.
        assertTrue(screen.shows(R.id.wrongGif) && !screen.shows(R.id.trueGif))
        // The word typed in upper case is accepted, so typed checks also ignore case.
        screen.type(word.uppercase())
        assertTrue(screen.shows(R.id.trueGif) && !screen.shows(R.id.wrongGif))
    }

    @Test
    fun writingRejectsATrailingSpaceOrAMissingMark() {
        val screen = writingSkills(TURKISH)
        // The speaker is clicked first so that lastSpoken() has the current word.
        screen.click(R.id.speaker)
        screen.rejectsATrailingSpaceOrAMissingMark({ lastSpoken() }) { screen.type(it) }
    }

    @Test
    fun writingSkillsShowsTheSupportCardForArabic() {
        val screen = writingSkills(ARABIC)
        // For Arabic the support card appears at once and is gone after 4000 ms.
        assertTrue(screen.shows(R.id.supportArabic))
        idle(4000)
        assertFalse(screen.shows(R.id.supportArabic))
    }
}
