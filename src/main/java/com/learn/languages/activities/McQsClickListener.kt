/*
 * Runs the answer checking for a multiple-choice quiz screen by reading and changing the shared
 * state of McQsActivity: the current question, qid, questionList, wrongCount, the four option
 * layouts, the handler and runnable. A tap on an option is compared with the question's answer. A
 * correct tap marks that option green. A wrong tap marks it red and counts toward a limit of
 * three, after which every matching option is shown. Both outcomes either post
 * setupForNextQuestion after a delay or, on the last question, record the lesson as complete and
 * open LessonCompletionScreen. The four option branches differ only in which option is tapped and
 * which ones are checked when the answer is revealed.
 */
package com.learn.languages.activities

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.learn.languages.R

/**
 * Holds no state of its own: every counter and view it touches belongs to the activity it was
 * built with, so one instance can serve as the click listener for all four option layouts and the
 * back button.
 */
class McQsClickListener(private val mcQsActivity: McQsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Dispatches on the tapped view's id; any id not listed falls into the empty else branch
        // and is ignored.
        when (view.id) {
            R.id.buttonALayout -> {
                // Kotlin == calls equals, so an option matches the answer when the two values are
                // equal, not only when they are the same object.
                if (mcQsActivity.currentQuestion.opta == mcQsActivity.currentQuestion.answer) {
                    mcQsActivity.utils.playCorrectSound()
                    mcQsActivity.buttonALayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                    // Decides whether more questions remain. For example, with 5 questions and qid
                    // 3, 3 < 4 posts the next question; with qid 4, 4 < 4 is false, so the lesson
                    // is finished instead.
                    if (mcQsActivity.qid < mcQsActivity.questionList.size - 1) {
                        mcQsActivity.disableButton()
                        // The runnable is kept in the activity's field, replacing whatever was
                        // stored there before, so the activity holds the pending step that was
                        // posted last.
                        mcQsActivity.runnable = Runnable { mcQsActivity.setupForNextQuestion() }
                        // The 2000 ms delay leaves the green background and the sound in view
                        // before setupForNextQuestion runs on mHandler's thread.
                        mcQsActivity.mHandler.postDelayed(mcQsActivity.runnable, 2000)
                    } else {
                        // Completion is saved through sharedPref before the new screen starts, so
                        // it is recorded even though finish() closes this quiz right after.
                        mcQsActivity.sharedPref.setLessonComplete(mcQsActivity.lesson)
                        mcQsActivity.disableButton()
                        mcQsActivity.startActivity(Intent(mcQsActivity, LessonCompletionScreen::class.java))
                        // finish() takes the quiz off the back stack, so Back on the completion
                        // screen does not return to a question that has already ended.
                        mcQsActivity.finish()
                    }
                } else {
                    // Only the tapped option turns red; the others keep their look until a reveal
                    // or the next question.
                    mcQsActivity.buttonALayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_wrong_btn)
                    mcQsActivity.utils.playWrongSound()
                    // wrongCount is one counter on the activity and is not tied to an option, so
                    // wrong taps on different options add up: a wrong A followed by a wrong C
                    // gives 2. This file resets it only on the third wrong tap.
                    mcQsActivity.wrongCount++
                    if (mcQsActivity.wrongCount == 1) {
                        // The warning appears only when the count first reaches 1; the second
                        // wrong tap plays the wrong sound and shows no message.
                        Toast.makeText(mcQsActivity, "You have only two chances left", Toast.LENGTH_SHORT).show()
                    }
                    // Third wrong answer: reveal the correct option and move on
                    if (mcQsActivity.wrongCount == 3) {
                        // The count goes back to 0 before moving on, so the next question starts
                        // with all three tries.
                        mcQsActivity.wrongCount = 0
                        mcQsActivity.disableButton()
                        // Option A is not checked because the tap already showed it is wrong; B, C
                        // and D are each compared on their own, so every option equal to the
                        // answer turns green.
                        if (mcQsActivity.currentQuestion.optd == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonDLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        if (mcQsActivity.currentQuestion.optc == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonCLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        if (mcQsActivity.currentQuestion.optb == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonBLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        // Uses the same qid boundary as the correct path. Controls are already
                        // disabled above, so the reveal stays on screen for the 2000 ms delay.
                        if (mcQsActivity.qid < mcQsActivity.questionList.size - 1) {
                            mcQsActivity.runnable = Runnable { mcQsActivity.setupForNextQuestion() }
                            mcQsActivity.mHandler.postDelayed(mcQsActivity.runnable, 2000)
                        } else {
                            mcQsActivity.sharedPref.setLessonComplete(mcQsActivity.lesson)
                            mcQsActivity.disableButton()
                            mcQsActivity.startActivity(Intent(mcQsActivity, LessonCompletionScreen::class.java))
                            mcQsActivity.finish()
                        }
                    }
                }
            }
            // Same flow as option A, with B as the tapped option.
            R.id.buttonBLayout -> {
                // A correct B tap sets the background before playing the sound; the order has no
                // effect on what follows.
                if (mcQsActivity.currentQuestion.optb == mcQsActivity.currentQuestion.answer) {
                    mcQsActivity.buttonBLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                    mcQsActivity.utils.playCorrectSound()
                    if (mcQsActivity.qid < mcQsActivity.questionList.size - 1) {
                        mcQsActivity.disableButton()
                        mcQsActivity.runnable = Runnable { mcQsActivity.setupForNextQuestion() }
                        mcQsActivity.mHandler.postDelayed(mcQsActivity.runnable, 2000)
                    } else {
                        mcQsActivity.sharedPref.setLessonComplete(mcQsActivity.lesson)
                        mcQsActivity.disableButton()
                        mcQsActivity.startActivity(Intent(mcQsActivity, LessonCompletionScreen::class.java))
                        mcQsActivity.finish()
                    }
                } else {
                    // Only B is marked wrong, and the shared wrongCount goes up just as it does
                    // for the other options.
                    mcQsActivity.buttonBLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_wrong_btn)
                    mcQsActivity.utils.playWrongSound()
                    mcQsActivity.wrongCount++
                    if (mcQsActivity.wrongCount == 1) {
                        Toast.makeText(mcQsActivity, "You have only two chances left", Toast.LENGTH_SHORT).show()
                    }
                    // On the third wrong tap, A, C and D are checked; B is skipped because it was
                    // just shown to be wrong.
                    if (mcQsActivity.wrongCount == 3) {
                        mcQsActivity.wrongCount = 0
                        mcQsActivity.disableButton()
                        if (mcQsActivity.currentQuestion.opta == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonALayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        if (mcQsActivity.currentQuestion.optc == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonCLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        if (mcQsActivity.currentQuestion.optd == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonDLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        // Past the last question, this path records completion rather than posting
                        // another question.
                        if (mcQsActivity.qid < mcQsActivity.questionList.size - 1) {
                            mcQsActivity.runnable = Runnable { mcQsActivity.setupForNextQuestion() }
                            mcQsActivity.mHandler.postDelayed(mcQsActivity.runnable, 2000)
                        } else {
                            mcQsActivity.sharedPref.setLessonComplete(mcQsActivity.lesson)
                            mcQsActivity.disableButton()
                            mcQsActivity.startActivity(Intent(mcQsActivity, LessonCompletionScreen::class.java))
                            mcQsActivity.finish()
                        }
                    }
                }
            }
            // Same flow as option A, with C as the tapped option.
            R.id.buttonCLayout -> {
                if (mcQsActivity.currentQuestion.optc == mcQsActivity.currentQuestion.answer) {
                    mcQsActivity.buttonCLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                    mcQsActivity.utils.playCorrectSound()
                    if (mcQsActivity.qid < mcQsActivity.questionList.size - 1) {
                        mcQsActivity.disableButton()
                        mcQsActivity.runnable = Runnable { mcQsActivity.setupForNextQuestion() }
                        mcQsActivity.mHandler.postDelayed(mcQsActivity.runnable, 2000)
                    } else {
                        mcQsActivity.sharedPref.setLessonComplete(mcQsActivity.lesson)
                        mcQsActivity.disableButton()
                        mcQsActivity.startActivity(Intent(mcQsActivity, LessonCompletionScreen::class.java))
                        mcQsActivity.finish()
                    }
                } else {
                    // A wrong C tap increments the same counter, so earlier wrong taps on other
                    // options still count toward the limit.
                    mcQsActivity.buttonCLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_wrong_btn)
                    mcQsActivity.utils.playWrongSound()
                    mcQsActivity.wrongCount++
                    if (mcQsActivity.wrongCount == 1) {
                        Toast.makeText(mcQsActivity, "You have only two chances left", Toast.LENGTH_SHORT).show()
                    }
                    // The reveal checks A, B and D.
                    if (mcQsActivity.wrongCount == 3) {
                        mcQsActivity.wrongCount = 0
                        mcQsActivity.disableButton()
                        if (mcQsActivity.currentQuestion.opta == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonALayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        if (mcQsActivity.currentQuestion.optb == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonBLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        if (mcQsActivity.currentQuestion.optd == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonDLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        // The boundary check is the same as in every other branch: qid compared
                        // with the last index, questionList.size - 1.
                        if (mcQsActivity.qid < mcQsActivity.questionList.size - 1) {
                            mcQsActivity.runnable = Runnable { mcQsActivity.setupForNextQuestion() }
                            mcQsActivity.mHandler.postDelayed(mcQsActivity.runnable, 2000)
                        } else {
                            mcQsActivity.sharedPref.setLessonComplete(mcQsActivity.lesson)
                            mcQsActivity.disableButton()
                            mcQsActivity.startActivity(Intent(mcQsActivity, LessonCompletionScreen::class.java))
                            mcQsActivity.finish()
                        }
                    }
                }
            }
            // Same flow as option A, with D as the tapped option.
            R.id.buttonDLayout -> {
                if (mcQsActivity.currentQuestion.optd == mcQsActivity.currentQuestion.answer) {
                    mcQsActivity.buttonDLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                    mcQsActivity.utils.playCorrectSound()
                    if (mcQsActivity.qid < mcQsActivity.questionList.size - 1) {
                        mcQsActivity.disableButton()
                        mcQsActivity.runnable = Runnable { mcQsActivity.setupForNextQuestion() }
                        mcQsActivity.mHandler.postDelayed(mcQsActivity.runnable, 2000)
                    } else {
                        mcQsActivity.sharedPref.setLessonComplete(mcQsActivity.lesson)
                        mcQsActivity.disableButton()
                        mcQsActivity.startActivity(Intent(mcQsActivity, LessonCompletionScreen::class.java))
                        mcQsActivity.finish()
                    }
                } else {
                    // A wrong D tap marks only D red.
                    mcQsActivity.buttonDLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_wrong_btn)
                    mcQsActivity.utils.playWrongSound()
                    mcQsActivity.wrongCount++
                    if (mcQsActivity.wrongCount == 1) {
                        Toast.makeText(mcQsActivity, "You have only two chances left", Toast.LENGTH_SHORT).show()
                    }
                    // The reveal checks A, C and B; the order only affects which background is set
                    // first.
                    if (mcQsActivity.wrongCount == 3) {
                        mcQsActivity.wrongCount = 0
                        mcQsActivity.disableButton()
                        if (mcQsActivity.currentQuestion.opta == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonALayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        if (mcQsActivity.currentQuestion.optc == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonCLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        if (mcQsActivity.currentQuestion.optb == mcQsActivity.currentQuestion.answer) {
                            mcQsActivity.buttonBLayout.background = ContextCompat.getDrawable(mcQsActivity.applicationContext, R.drawable.ic_correct_btn)
                        }
                        // With one question, size - 1 is 0, so qid 0 is never below it and any
                        // finish leads straight to the completion path.
                        if (mcQsActivity.qid < mcQsActivity.questionList.size - 1) {
                            mcQsActivity.runnable = Runnable { mcQsActivity.setupForNextQuestion() }
                            mcQsActivity.mHandler.postDelayed(mcQsActivity.runnable, 2000)
                        } else {
                            mcQsActivity.sharedPref.setLessonComplete(mcQsActivity.lesson)
                            mcQsActivity.disableButton()
                            mcQsActivity.startActivity(Intent(mcQsActivity, LessonCompletionScreen::class.java))
                            mcQsActivity.finish()
                        }
                    }
                }
            }
            // Back closes the quiz without calling setLessonComplete, so leaving early does not
            // mark the lesson done.
            R.id.backBtn -> mcQsActivity.finish()
            else -> {}
        }
    }

}
