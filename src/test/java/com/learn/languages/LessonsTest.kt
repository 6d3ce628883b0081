/*
 * Robolectric tests that run the daily lessons as a user would: the lesson list, flash cards, word
 * selection, the picture quiz and the completion screen. Each screen is built from the intent the
 * one before it started. Expected words come from the same game_one.json asset the app reads,
 * parsed with Gson in setUp, so the tests follow the asset rather than fixed strings. Lesson
 * progress and the chosen language live in SharedPref, which the tests also write directly.
 */
package com.learn.languages

import android.content.Intent
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.learn.languages.activities.DailyLessons
import com.learn.languages.activities.FlashCardsScreen
import com.learn.languages.activities.LessonCompletionScreen
import com.learn.languages.activities.McQsActivity
import com.learn.languages.activities.WordSelectionScreen
import com.learn.languages.model.MeaningItem
import com.learn.languages.model.Response
import com.learn.languages.prefrences.SharedPref
import com.learn.languages.utilities.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.DragEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LessonsTest {
    /**
     * A drop listener sees DRAG_STARTED and then DROP, and sending both without a real drag is
     * enough to trigger it.
     */
    private fun drop(target: View) = listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP).forEach {
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(it).build())
    }
    private lateinit var items: List<MeaningItem>

    @Before
    fun setUp() {
        playableSounds()
        val json = AppUtils(RuntimeEnvironment.getApplication()).loadJSONFromAssets("game_one.json")
        // setUp fails here if the asset has no meaning list.
        items = Gson().fromJson(json, Response::class.java).meaning!!
    }

    /**
     * Copies the extras of the intent a screen started, points the copy at the next screen, and
     * runs that screen to resumed.
     */
    private fun lesson(screen: Class<out android.app.Activity>, intent: Intent?) =
        Robolectric.buildActivity(screen, Intent(intent).setClass(RuntimeEnvironment.getApplication(), screen)).setup().get()

    /**
     * Gives the enabled states of lessons two to seven, in order; lesson one is not in the list.
     */
    private fun unlocked(lessons: DailyLessons) = listOf(R.id.startLesson2, R.id.startLesson3, R.id.startLesson4, R.id.startLesson5,
        R.id.startLesson6, R.id.startLesson7).map { lessons.findViewById<View>(it).isEnabled }

    @Test
    fun lessonOneInFrenchRunsThroughItsThreeGamesAndUnlocksLessonTwo() {
        chooseLanguage(FRENCH)
        val lessons = Robolectric.buildActivity(DailyLessons::class.java).setup()
        assertEquals(listOf(false, false, false, false, false, false), unlocked(lessons.get()))
        lessons.get().findViewById<View>(R.id.startLesson1).performClick()
        val opened = shadowOf(lessons.get()).nextStartedActivity
        // Lesson one's button hands the lesson's asset name to the next screen.
        assertEquals("game_one.json", opened.getStringExtra("lesson"))

        val cards = lesson(FlashCardsScreen::class.java, opened)
        val words = listOf(R.id.firstWord, R.id.secondWord, R.id.thirdWord, R.id.fourthWord)
        // The four word buttons show the French of the asset's items in asset order, and the
        // container indexes below rely on that order.
        assertEquals(items.map { it.fr }, words.map { cards.findViewById<Button>(it).text.toString() })
        val pictures = listOf(R.id.firstImage, R.id.secondImage, R.id.thirdImage, R.id.fourthImage)
        // Pictures appear later, so this waits up to 50 rounds of 20 ms, about a second in all,
        // running queued main-thread work each round.
        repeat(50) { if (pictures.any { cards.findViewById<ImageView>(it).drawable == null }) { Thread.sleep(20); idle() } }
        assertTrue(pictures.all { cards.findViewById<ImageView>(it).drawable != null })
        val containers = listOf(R.id.containerOne, R.id.containerTwo, R.id.containerThree, R.id.containerFour)
        val marks = listOf(R.id.statusBtnOne, R.id.statusBtnTwo, R.id.statusBtnThree, R.id.statusBtnFour)
        val prompt = cards.findViewById<Button>(R.id.btn)
        // Picks the container after the right one, wrapping around: a prompt matching item 3 gives
        // (3 + 1) % 4 = 0.
        val wrong = (items.indexOfFirst { it.word == prompt.text.toString() } + 1) % 4
        drop(cards.findViewById(containers[wrong]))
        assertEquals("Wrong", cards.findViewById<Button>(marks[wrong]).text.toString())
        idle(1000)
        // Makes four right drops, one per card. The prompt changes after each drop, and the fourth
        // drop ends the screen.
        repeat(4) {
            val right = items.indexOfFirst { it.word == prompt.text.toString() }
            drop(cards.findViewById(containers[right]))
            assertEquals(View.VISIBLE, cards.findViewById<Button>(marks[right]).visibility)
            assertEquals("Correct", cards.findViewById<Button>(marks[right]).text.toString())
        }
        assertTrue(cards.isFinishing)

        val selection = lesson(WordSelectionScreen::class.java, shadowOf(cards).nextStartedActivity)
        val main = selection.findViewById<Button>(R.id.mainWord)
        repeat(4) {
            val answer = items.first { it.word == main.text.toString() }.fr
            // Of the two choices, takes the one whose text is the French of the main word.
            val choice = listOf(R.id.topWord, R.id.bottomWord).map { selection.findViewById<TextView>(it) }.first { it.text == answer }
            // A touch on the choice followed by a drop on the main word makes one answer.
            choice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            drop(main)
            idle(1500)
        }
        assertTrue(selection.isFinishing)

        val quiz = lesson(McQsActivity::class.java, shadowOf(selection).nextStartedActivity) as McQsActivity
        val options = listOf(quiz.buttonALayout, quiz.buttonBLayout, quiz.buttonCLayout, quiz.buttonDLayout)
        val texts = listOf(R.id.optionA, R.id.optionB, R.id.optionC, R.id.optionD).map { quiz.findViewById<TextView>(it) }
        repeat(4) {
            // Clicks the layout whose option text is the current question's answer.
            texts.indices.first { texts[it].text == quiz.currentQuestion.answer }.let { options[it].performClick() }
            idle(2000)
        }
        // Finishing the quiz records this asset as the latest completed lesson.
        assertEquals("game_one.json", SharedPref(quiz).getLessonComplete())
        assertTrue(quiz.isFinishing)

        val done = lesson(LessonCompletionScreen::class.java, shadowOf(quiz).nextStartedActivity)
        done.findViewById<View>(R.id.doneBtn).performClick()
        assertTrue(done.isFinishing)

        // The list must pick up the new progress on resume, without being rebuilt.
        lessons.pause().resume()
        assertEquals(listOf(true, false, false, false, false, false), unlocked(lessons.get()))
    }

    @Test
    fun pictureQuizWarnsOnTheFirstMissAndShowsTheAnswerOnTheThird() {
        chooseLanguage(FRENCH)
        val quiz = lesson(McQsActivity::class.java, Intent().putExtra("lesson", "game_one.json")) as McQsActivity
        val options = listOf(quiz.buttonALayout, quiz.buttonBLayout, quiz.buttonCLayout, quiz.buttonDLayout)
        val question = quiz.currentQuestion
        val answers = listOf(question.opta, question.optb, question.optc, question.optd)
        val players = mutableListOf<MediaPlayer>()
        // Counts only the players made from here on, after the quiz has started.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val missed = options[answers.indexOfFirst { it != question.answer }]
        // The same wrong option is clicked three times. The first miss warns, the second leaves
        // the option clickable, and the third reveals the answer and locks it.
        missed.performClick()
        assertEquals("You have only two chances left", ShadowToast.getTextOfLatestToast())
        missed.performClick()
        assertTrue(missed.isEnabled)
        missed.performClick()
        val right = options[answers.indexOf(question.answer)]
        assertEquals(R.drawable.ic_correct_btn, shadowOf(right.background).createdFromResId)
        assertFalse(right.isEnabled)
        idle(2000)
        // After the delay the quiz is on question 1, counting from 0, and the revealed miss is not
        // counted as wrong.
        assertEquals(1, quiz.qid)
        assertEquals(0, quiz.wrongCount)
        val next = quiz.currentQuestion
        options[listOf(next.opta, next.optb, next.optc, next.optd).indexOf(next.answer)].performClick()
        idle(2000)
        // Every player made since the listener was set has been released, four in all across these
        // clicks.
        assertEquals(listOf(ShadowMediaPlayer.State.END), players.map { shadowOf(it).state }.distinct())
        assertEquals(4, players.size)
    }

    @Test
    fun eachLessonUnlocksTheNextAndKeepsTheEarlierOnesOpen() {
        // Completing game_three unlocks lessons two to four; after game_seven all six are open.
        SharedPref(RuntimeEnvironment.getApplication()).setLessonComplete("game_three.json")
        val lessons = Robolectric.buildActivity(DailyLessons::class.java).setup().get()
        assertEquals(listOf(true, true, true, false, false, false), unlocked(lessons))
        SharedPref(lessons).setLessonComplete("game_seven.json")
        val afterLast = Robolectric.buildActivity(DailyLessons::class.java).setup().get()
        assertEquals(listOf(true, true, true, true, true, true), unlocked(afterLast))
    }

    @Test
    fun flashCardsShowTheChosenLanguage() {
        chooseLanguage(HINDI)
        val cards = lesson(FlashCardsScreen::class.java, Intent().putExtra("lesson", "game_one.json"))
        assertEquals(items[0].hi, cards.findViewById<Button>(R.id.firstWord).text.toString())
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.clearLastSpokenText() // asked before the engine is ready, so never heard
        // Reporting the engine ready lets the queued word be spoken: the Hindi of the word now on
        // the prompt button.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        val shown = cards.findViewById<Button>(R.id.btn).text.toString()
        assertEquals(items.first { it.word == shown }.hi, speech.lastSpokenText)
    }
}
