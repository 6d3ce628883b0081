/*
 * Drives the trivia quiz under Robolectric through language choice, answering, the timed and
 * answer dialogs, the result screen and the exit dialog, and checks the seven question tables. A
 * test calls chooseLanguage, then startQuiz builds the activity. shownRow matches the screen
 * against the Spanish table, answer clicks an option by that row's answer, dialogTexts reads the
 * newest dialog, and next clicks its dialogNext button and runs the main looper. The chosen
 * language lives in the static AppUtils.SELECTED_LANGUAGE and in SharedPref, so chooseLanguage
 * must run before startQuiz in every test that reads the shown row.
 */
package com.learn.languages

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.learn.languages.activities.PlayAgain
import com.learn.languages.activities.QuizActivity
import com.learn.languages.dbHelper.ArabicQuestionsDb
import com.learn.languages.dbHelper.EnglishQuestionsDb
import com.learn.languages.dbHelper.FrenchQuestionsDb
import com.learn.languages.dbHelper.GermanQuestionsDb
import com.learn.languages.dbHelper.HindiQuestionsDb
import com.learn.languages.dbHelper.SpanishQuestionsDb
import com.learn.languages.dbHelper.TurkishQuestionsDb
import com.learn.languages.model.TriviaQuestion
import com.learn.languages.prefrences.SharedPref
import com.learn.languages.utilities.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The trivia quiz: language choice, answers and their dialogs, the result screen, exit, tables. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {

    /**
     * A getter rather than a stored value, so each use returns the application of the test that is
     * running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow main looper, whose idleFor moves app time forward so timed events such as the
     * question timer fire.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Paired by index with optionTextIds: the view at index i is clicked for the option whose text
     * is at index i, and answer depends on that pairing.
     */
    private val optionIds = listOf(R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD)
    private val optionTextIds = listOf(R.id.textA, R.id.textB, R.id.textC, R.id.textD)

    @Test
    fun choosingSpanishStartsQuizOnSpanishTable() {
        chooseLanguage(SPANISH)
        assertEquals("Spanish", AppUtils.SELECTED_LANGUAGE)
        // The stored language number the app keeps for Spanish, as this test requires it.
        assertEquals(3, SharedPref(context).language)
        val quiz = startQuiz()
        assertEquals("1/10", quiz.text(R.id.coinText))
        // shownRow uses single, so it throws when no Spanish row, or more than one, matches the
        // shown question and options.
        quiz.shownRow() // fails unless the shown question and options are one Spanish row
    }

    @Test
    fun eachAnswerShowsItsDialogAndNextShowsFollowingQuestion() {
        chooseLanguage(SPANISH)
        val quiz = startQuiz()
        val first = quiz.shownRow()
        quiz.answer(right = true)
        assertTrue("Correct!" in dialogTexts())
        // After an answer, all four options are disabled, so a second click cannot be counted for
        // the same question.
        assertTrue(optionIds.none { quiz.findViewById<View>(it).isEnabled })
        next()
        assertEquals("2/10", quiz.text(R.id.coinText))
        // Comparing row ids shows that next moved to a different question, not just a new counter
        // value.
        assertNotEquals(first.id, quiz.shownRow().id)
        assertTrue(optionIds.all { quiz.findViewById<View>(it).isEnabled })

        quiz.answer(right = false)
        assertTrue("Wrong answer" in dialogTexts())
        // A back press must leave the answer dialog open, and the next line checks that it is
        // still shown.
        ShadowDialog.getLatestDialog().onBackPressed() // only Next may close it
        assertTrue("Wrong answer" in dialogTexts())
        next()
        assertEquals("3/10", quiz.text(R.id.coinText))

        // After next, 39 s of app time shows no dialog, and 2 s more brings "Time is up!", so the
        // timer ends between 39 and 41 s.
        looper.idleFor(Duration.ofSeconds(39))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue("Time is up!" in dialogTexts())
        // While the timeout dialog is open, 10 more seconds leave the counter at 3/10, so the
        // counter only moves on next.
        looper.idleFor(Duration.ofSeconds(10)) // the open dialog holds the quiz
        assertEquals("3/10", quiz.text(R.id.coinText))
        next()
        assertEquals("4/10", quiz.text(R.id.coinText))
    }

    @Test
    fun tenthQuestionLeadsToPlayAgainWithCountsAndPlayAgainStartsNewQuiz() {
        chooseLanguage(SPANISH)
        val quiz = startQuiz()
        // For n from 1 to 10, n % 3 picks the move: 1, 4, 7 and 10 are right (4); 2, 5 and 8 are
        // wrong; 3, 6 and 9 time out. Wrong answers and timeouts give the 6 wrong on the result
        // screen.
        for (n in 1..10) {
            assertEquals("$n/10", quiz.text(R.id.coinText))
            when (n % 3) {
                1 -> quiz.answer(right = true)
                2 -> quiz.answer(right = false)
                else -> looper.idleFor(Duration.ofSeconds(41))
            }
            next()
        }
        // nextStartedActivity removes the intent from the shadow's queue, so the same intent is
        // never read twice.
        val result = shadowOf(quiz).nextStartedActivity
        assertEquals(PlayAgain::class.java.name, result.component!!.className)
        assertTrue(quiz.isFinishing)

        // The quiz's own result intent is passed in, so PlayAgain reads its counts from that
        // intent's extras.
        val playAgain = Robolectric.buildActivity(PlayAgain::class.java, result).setup().get()
        assertEquals("4", playAgain.findViewById<TextView>(R.id.correctText).text.toString())
        assertEquals("6", playAgain.findViewById<TextView>(R.id.wrongText).text.toString())
        playAgain.findViewById<View>(R.id.playAgainBtn).performClick()
        val again = shadowOf(playAgain).nextStartedActivity
        assertEquals(QuizActivity::class.java.name, again.component!!.className)
        assertTrue(playAgain.isFinishing)
        // The quiz is started with PlayAgain's intent, as the app would start it.
        val newQuiz = startQuiz(again)
        assertEquals("1/10", newQuiz.text(R.id.coinText))
        newQuiz.shownRow()
    }

    @Test
    fun backAsksBeforeLeavingQuiz() {
        chooseLanguage(SPANISH)
        val quiz = startQuiz()
        // onBackPressed is deprecated, and the suppression covers only this call.
        @Suppress("DEPRECATION")
        quiz.onBackPressed()
        // The negative button must keep the quiz open.
        clickExitDialog(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(quiz.isFinishing)

        quiz.findViewById<View>(R.id.backButton).performClick()
        clickExitDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun questionTablesAreFilledOnceWithFieldsInPlace() {
        // Two quiz starts come first, so the checks below show whether a second start adds rows
        // again.
        startQuiz()
        startQuiz()
        // Each triple holds a table's name, its reader and its filler, so one loop checks all
        // seven tables the same way.
        val tables = listOf(
            EnglishQuestionsDb(context).let { db -> Triple("English", db::getAllOfTheQuestions, db::allQuestionEnglish) },
            ArabicQuestionsDb(context).let { db -> Triple("Arabic", db::getAllOfTheQuestions, db::allQuestionArabic) },
            FrenchQuestionsDb(context).let { db -> Triple("French", db::getAllOfTheQuestions, db::allQuestionFrench) },
            GermanQuestionsDb(context).let { db -> Triple("German", db::getAllOfTheQuestions, db::allQuestionGerman) },
            HindiQuestionsDb(context).let { db -> Triple("Hindi", db::getAllOfTheQuestions, db::allQuestionHindi) },
            SpanishQuestionsDb(context).let { db -> Triple("Spanish", db::getAllOfTheQuestions, db::allQuestionSpanish) },
            TurkishQuestionsDb(context).let { db -> Triple("Turkish", db::getAllOfTheQuestions, db::allQuestionTurkish) })
        val misplaced = mutableListOf<String>()
        for ((name, read, fill) in tables) {
            val rows = read()
            // A quiz counts to 10/10, so each table needs at least ten rows.
            assertTrue(name, rows.size >= 10)
            // Ids must run from 1 up with no gaps and in order: a table of 12 rows must read back
            // ids 1 to 12.
            assertEquals(name, (1..rows.size).toList(), rows.map { it.id })
            // Failing rows are collected instead of asserted one by one, so a single run reports
            // every blank question or answer missing from its options.
            rows.filter { it.question.isNullOrBlank() || it.answer !in it.options() }
                .forEach { misplaced += "$name #${it.id}: answer [${it.answer}] not in ${it.options()}".replace("\n", "\\n") }
            fill() // one more fill adds one full set, so the two quiz starts filled exactly once
            // The table name labels the failure, for example when 12 rows become 36 instead of 24.
            assertEquals(name, 2 * rows.size, read().size)
        }
        // Comparing against an empty list prints every collected entry when the check fails.
        assertEquals(emptyList<String>(), misplaced)
    }

    /**
     * setup takes the activity through create, start and resume. The intent is passed only when a
     * test has one.
     */
    private fun startQuiz(intent: Intent? = null): QuizActivity =
        Robolectric.buildActivity(QuizActivity::class.java, intent).setup().get()

    private fun QuizActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Options in A to D order, the same order as optionTextIds, so list equality also checks their
     * positions.
     */
    private fun TriviaQuestion.options() = listOf(optA, optB, optC, optD)

    /** The one Spanish row whose question and options the quiz shows. */
    private fun QuizActivity.shownRow(): TriviaQuestion {
        val shown = optionTextIds.map { text(it) }
        // Reads the Spanish table with a new helper on each call, so this matches only when
        // Spanish is the chosen language.
        return SpanishQuestionsDb(this).allOfTheQuestions
            .single { it.question == text(R.id.triviaQuestion) && it.options() == shown }
    }

    /** Clicks the shown option that is, or is not, the answer of the shown question. */
    private fun QuizActivity.answer(right: Boolean) {
        val answer = shownRow().answer
        // With right true, this finds the option equal to the answer; with right false, it finds
        // the first one that differs. If nothing fits, the index is -1 and optionIds throws.
        val index = optionTextIds.indexOfFirst { (text(it) == answer) == right }
        findViewById<View>(optionIds[index]).performClick()
    }

    private fun dialogTexts(): List<String> {
        val dialog = ShadowDialog.getLatestDialog()
        // Asserting that the dialog is showing keeps a closed, older dialog from supplying stale
        // texts.
        assertTrue(dialog.isShowing)
        return texts(dialog.window!!.decorView)
    }

    /**
     * Collects texts depth first in child order. Buttons are TextViews too, so their labels are
     * included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun next() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogNext).performClick()
        // Runs the work the click posted, such as loading the next question, before the test reads
        // the screen.
        looper.idle()
    }

    private fun clickExitDialog(button: Int) {
        // The cast fails unless the newest dialog is an AlertDialog, so this also checks the
        // dialog's type.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("You want to exit quiz?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(button).performClick()
        looper.idle()
        // Whichever button is clicked, the exit dialog must close.
        assertFalse(dialog.isShowing)
    }
}
