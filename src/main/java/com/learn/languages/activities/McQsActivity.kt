/*
 * Runs a four-question picture quiz. It reads a lesson's word list from a JSON asset, builds one
 * question for each of the first four words in the language held in AppUtils.SELECTED_LANGUAGE,
 * shuffles the questions, and shows one picture with four text options at a time. onCreate fixes
 * the order of work: findViews wires views and listeners, creates utils and loads meaningItems
 * through getIntentValue, and only after that does allQuestion read meaningItems. qid,
 * currentQuestion and questionList are the shared quiz state: updateQueAndOptions renders
 * currentQuestion, and setupForNextQuestion advances to the next question and re-enables the
 * option layouts that disableButton turned off.
 */
package com.learn.languages.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.learn.languages.Function.isAlreadyPurchased
import com.learn.languages.R
import com.learn.languages.data.Question
import com.learn.languages.model.MeaningItem
import com.learn.languages.model.Response
import com.learn.languages.prefrences.SharedPref
import com.learn.languages.utilities.AppUtils
import java.util.Collections

class McQsActivity : AppCompatActivity() {
    private lateinit var buttonA: TextView
    private lateinit var buttonB: TextView
    private lateinit var buttonC: TextView
    private lateinit var buttonD: TextView
    /**
     * Bound to the main looper, so posted runnables run on the UI thread once the current event
     * has finished, which lets them touch views.
     */
    var mHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recent Runnable posted from clickListener; it is assigned only there.
     */
    lateinit var runnable: Runnable
    /**
     * This is the index into the shuffled questionList. It starts at 0 and only
     * setupForNextQuestion() increments it.
     */
    var qid: Int = 0
    /**
     * Kept equal to questionList[qid]: onCreate sets it for index 0 and setupForNextQuestion sets
     * it after each increment.
     */
    lateinit var currentQuestion: Question
    /**
     * Holds four Questions after allQuestion runs with a recognised language, and none otherwise.
     */
    lateinit var questionList: ArrayList<Question>
    lateinit var buttonALayout: ConstraintLayout
    lateinit var buttonBLayout: ConstraintLayout
    lateinit var buttonCLayout: ConstraintLayout
    lateinit var buttonDLayout: ConstraintLayout
    private lateinit var wordPic: ImageView
    lateinit var sharedPref: SharedPref
    var wrongCount = 0
    lateinit var mAdView: AdView
    private lateinit var backBtn: ImageButton
    lateinit var utils: AppUtils
    lateinit var lesson: String
    /**
     * Stays null until readAndParseJsonFile runs. allQuestion dereferences indices 0 to 3 with !!,
     * so it must be filled before questions are built.
     */
    private var meaningItems: List<MeaningItem?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mcqs_activity)
        // findViews has to run first because it calls getIntentValue, and getIntentValue is what
        // fills meaningItems for allQuestion.
        findViews()
        // allQuestion() already assigns questionList itself and returns that same list, so this
        // assignment rebinds it to the same object.
        questionList = allQuestion()
        // Only the order of questions changes; each question keeps its options in item order. If
        // the list becomes [item2, item0, item3, item1], qid 0 shows item 2's picture, and its
        // answer is the third of the four option arguments.
        Collections.shuffle(questionList)
        // Needs a non-empty list. If SELECTED_LANGUAGE matches none of the six branches in
        // allQuestion, the list is empty and index 0 throws IndexOutOfBoundsException.
        currentQuestion = questionList[qid]
        updateQueAndOptions()
    }


    /**
     * Reads the "lesson" extra and hands it on as the asset name. If the extra is absent,
     * getStringExtra returns null and toString() turns that into the text "null", which is then
     * used as the asset name. utils must already be assigned, because readAndParseJsonFile uses
     * it.
     */
    private fun getIntentValue() {
        with(intent) {
            lesson = getStringExtra("lesson").toString()
            readAndParseJsonFile(lesson)
        }

    }

    /**
     * Dispatches on the view's tag as text. A null view yields the text "null", which matches no
     * branch, so the click is ignored.
     */
    private val clickListener = View.OnClickListener { v: View? ->
        when (v?.tag.toString()) {
            "Back" -> onBackPressed()
            "A", "B", "C", "D" -> {
                // Turns off all four option layouts first, so further taps cannot queue more
                // advances while this one is still pending.
                disableButton()
                // move on to the next question, if there is one
                runnable = Runnable {
                    // The guard keeps setupForNextQuestion's precondition. With four questions,
                    // the advance happens at qid 0, 1 and 2; at qid 3 nothing runs, and the
                    // layouts stay disabled.
                    if (qid < questionList.size - 1) setupForNextQuestion()
                }
                // Posting instead of calling directly defers the advance until the click handler
                // has returned to the main looper.
                mHandler.post(runnable)
            }
        }
    }

    /**
     * Besides looking up views, creates sharedPref and utils, attaches the listener, loads the
     * lesson data and sets up the ad.
     */
    private fun findViews() {
        sharedPref = SharedPref(this)
        buttonA = findViewById(R.id.optionA)
        buttonB = findViewById(R.id.optionB)
        buttonC = findViewById(R.id.optionC)
        buttonD = findViewById(R.id.optionD)
        backBtn = findViewById(R.id.backBtn)
        buttonALayout = findViewById(R.id.buttonALayout)
        buttonBLayout = findViewById(R.id.buttonBLayout)
        buttonCLayout = findViewById(R.id.buttonCLayout)
        buttonDLayout = findViewById(R.id.buttonDLayout)
        wordPic = findViewById(R.id.wordPic)

        // Listeners go on the layouts, not on the TextViews. McQsClickListener dispatches on each
        // view's id; clickListener would need the tags "A" to "D" and "Back".
        val mcQsClickListener = McQsClickListener(this)
        buttonALayout.setOnClickListener(mcQsClickListener)
        buttonBLayout.setOnClickListener(mcQsClickListener)
        buttonCLayout.setOnClickListener(mcQsClickListener)
        buttonDLayout.setOnClickListener(mcQsClickListener)
        backBtn.setOnClickListener(mcQsClickListener)
        // utils must be assigned before getIntentValue, because readAndParseJsonFile calls
        // utils.loadJSONFromAssets.
        utils = AppUtils(this)
        getIntentValue()

        val mAdView: AdView = findViewById(R.id.layoutAdmob)
        // A request is only made when isAlreadyPurchased() is false. Otherwise the AdView is set
        // to GONE, so it takes no layout space.
        if (!isAlreadyPurchased()) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        } else mAdView.visibility = View.GONE
    }


    /**
     * Reassigns questionList to a new list and fills it for the selected language, then returns
     * that same object.
     */
    private fun allQuestion(): ArrayList<Question> {
        questionList = ArrayList()

        // Each branch reads a different translation field of MeaningItem: Arabic ar, French fr,
        // Spanish es, German de, Turkish tr, Hindi hi. There is no else branch, so any other value
        // leaves the list empty.
        when (AppUtils.SELECTED_LANGUAGE) {
            "Arabic" -> {
                // Question i takes item i's word, the drawable whose resource name equals that
                // word, the translations of items 0 to 3 in that fixed order, and item i's
                // translation again as the last argument. This needs at least four items, each
                // with a non-null word and a non-null field for the language; a missing field
                // throws NullPointerException at !!, and fewer than four items throws
                // IndexOutOfBoundsException. Items after index 3 are never read.
                questionList.add(
                    Question(
                        meaningItems!![0]!!.word!!,
                        resources.getIdentifier(
                            meaningItems!![0]!!.word,
                            "drawable",
                            packageName
                        ),
                        meaningItems!![0]!!.ar!!,
                        meaningItems!![1]!!.ar!!,
                        meaningItems!![2]!!.ar!!,
                        meaningItems!![3]!!.ar!!,
                        meaningItems!![0]!!.ar!!
                    )
                )

                // For i = 1 the option arguments are still items 0 to 3, so the last argument
                // equals the second option.
                questionList.add(
                    Question(
                        meaningItems!![1]!!.word!!,
                        resources.getIdentifier(
                            meaningItems!![1]!!.word,
                            "drawable",
                            packageName
                        ),
                        meaningItems!![0]!!.ar!!,
                        meaningItems!![1]!!.ar!!,
                        meaningItems!![2]!!.ar!!,
                        meaningItems!![3]!!.ar!!,
                        meaningItems!![1]!!.ar!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![2]!!.word!!,
                        resources.getIdentifier(
                            meaningItems!![2]!!.word,
                            "drawable",
                            packageName
                        ),
                        meaningItems!![0]!!.ar!!,
                        meaningItems!![1]!!.ar!!,
                        meaningItems!![2]!!.ar!!,
                        meaningItems!![3]!!.ar!!,
                        meaningItems!![2]!!.ar!!
                    )
                )

                // For i = 3 the last argument repeats the fourth option, so across the four
                // questions each option position is the answer exactly once.
                questionList.add(
                    Question(
                        meaningItems!![3]!!.word!!,
                        resources.getIdentifier(
                            meaningItems!![3]!!.word,
                            "drawable",
                            packageName
                        ),
                        meaningItems!![0]!!.ar!!,
                        meaningItems!![1]!!.ar!!,
                        meaningItems!![2]!!.ar!!,
                        meaningItems!![3]!!.ar!!,
                        meaningItems!![3]!!.ar!!
                    )
                )


            }

            "French" -> {
                questionList.add(
                    Question(
                        meaningItems!![0]!!.word!!,
                        resources.getIdentifier(
                            meaningItems!![0]!!.word,
                            "drawable",
                            packageName
                        ),
                        meaningItems!![0]!!.fr!!,
                        meaningItems!![1]!!.fr!!,
                        meaningItems!![2]!!.fr!!,
                        meaningItems!![3]!!.fr!!,
                        meaningItems!![0]!!.fr!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![1]!!.word!!,
                        resources.getIdentifier(
                            meaningItems!![1]!!.word,
                            "drawable",
                            packageName
                        ),
                        meaningItems!![0]!!.fr!!,
                        meaningItems!![1]!!.fr!!,
                        meaningItems!![2]!!.fr!!,
                        meaningItems!![3]!!.fr!!,
                        meaningItems!![1]!!.fr!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![2]!!.word!!,
                        resources.getIdentifier(
                            meaningItems!![2]!!.word,
                            "drawable",
                            packageName
                        ),
                        meaningItems!![0]!!.fr!!,
                        meaningItems!![1]!!.fr!!,
                        meaningItems!![2]!!.fr!!,
                        meaningItems!![3]!!.fr!!,
                        meaningItems!![2]!!.fr!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![3]!!.word!!,
                        resources.getIdentifier(
                            meaningItems!![3]!!.word,
                            "drawable",
                            packageName
                        ),
                        meaningItems!![0]!!.fr!!,
                        meaningItems!![1]!!.fr!!,
                        meaningItems!![2]!!.fr!!,
                        meaningItems!![3]!!.fr!!,
                        meaningItems!![3]!!.fr!!
                    )
                )
            }
            "Spanish" -> {
                // Same four-question pattern as the Arabic branch, with the es field in place of
                // ar.
                questionList.add(
                    Question(
                        meaningItems!![0]!!.word!!,
                        resources.getIdentifier(meaningItems!![0]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.es!!,
                        meaningItems!![1]!!.es!!,
                        meaningItems!![2]!!.es!!,
                        meaningItems!![3]!!.es!!,
                        meaningItems!![0]!!.es!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![1]!!.word!!,
                        resources.getIdentifier(meaningItems!![1]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.es!!,
                        meaningItems!![1]!!.es!!,
                        meaningItems!![2]!!.es!!,
                        meaningItems!![3]!!.es!!,
                        meaningItems!![1]!!.es!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![2]!!.word!!,
                        resources.getIdentifier(meaningItems!![2]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.es!!,
                        meaningItems!![1]!!.es!!,
                        meaningItems!![2]!!.es!!,
                        meaningItems!![3]!!.es!!,
                        meaningItems!![2]!!.es!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![3]!!.word!!,
                        resources.getIdentifier(meaningItems!![3]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.es!!,
                        meaningItems!![1]!!.es!!,
                        meaningItems!![2]!!.es!!,
                        meaningItems!![3]!!.es!!,
                        meaningItems!![3]!!.es!!
                    )
                )

            }
            "German" -> {
                questionList.add(
                    Question(
                        meaningItems!![0]!!.word!!,
                        resources.getIdentifier(meaningItems!![0]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.de!!,
                        meaningItems!![1]!!.de!!,
                        meaningItems!![2]!!.de!!,
                        meaningItems!![3]!!.de!!,
                        meaningItems!![0]!!.de!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![1]!!.word!!,
                        resources.getIdentifier(meaningItems!![1]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.de!!,
                        meaningItems!![1]!!.de!!,
                        meaningItems!![2]!!.de!!,
                        meaningItems!![3]!!.de!!,
                        meaningItems!![1]!!.de!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![2]!!.word!!,
                        resources.getIdentifier(meaningItems!![2]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.de!!,
                        meaningItems!![1]!!.de!!,
                        meaningItems!![2]!!.de!!,
                        meaningItems!![3]!!.de!!,
                        meaningItems!![2]!!.de!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![3]!!.word!!,
                        resources.getIdentifier(meaningItems!![3]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.de!!,
                        meaningItems!![1]!!.de!!,
                        meaningItems!![2]!!.de!!,
                        meaningItems!![3]!!.de!!,
                        meaningItems!![3]!!.de!!
                    )
                )

            }
            "Turkish" -> {
                questionList.add(
                    Question(
                        meaningItems!![0]!!.word!!,
                        resources.getIdentifier(meaningItems!![0]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.tr!!,
                        meaningItems!![1]!!.tr!!,
                        meaningItems!![2]!!.tr!!,
                        meaningItems!![3]!!.tr!!,
                        meaningItems!![0]!!.tr!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![1]!!.word!!,
                        resources.getIdentifier(meaningItems!![1]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.tr!!,
                        meaningItems!![1]!!.tr!!,
                        meaningItems!![2]!!.tr!!,
                        meaningItems!![3]!!.tr!!,
                        meaningItems!![1]!!.tr!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![2]!!.word!!,
                        resources.getIdentifier(meaningItems!![2]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.tr!!,
                        meaningItems!![1]!!.tr!!,
                        meaningItems!![2]!!.tr!!,
                        meaningItems!![3]!!.tr!!,
                        meaningItems!![2]!!.tr!!
                    )
                )

                questionList.add(
                    Question(
                        meaningItems!![3]!!.word!!,
                        resources.getIdentifier(meaningItems!![3]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.tr!!,
                        meaningItems!![1]!!.tr!!,
                        meaningItems!![2]!!.tr!!,
                        meaningItems!![3]!!.tr!!,
                        meaningItems!![3]!!.tr!!
                    )
                )

            }
            "Hindi" -> {

                // Same four-question pattern, using the hi field.
                questionList.add(
                    Question(
                        meaningItems!![0]!!.word!!,
                        resources.getIdentifier(meaningItems!![0]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.hi!!,
                        meaningItems!![1]!!.hi!!,
                        meaningItems!![2]!!.hi!!,
                        meaningItems!![3]!!.hi!!,
                        meaningItems!![0]!!.hi!!
                    )
                )
                questionList.add(
                    Question(
                        meaningItems!![1]!!.word!!,
                        resources.getIdentifier(meaningItems!![1]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.hi!!,
                        meaningItems!![1]!!.hi!!,
                        meaningItems!![2]!!.hi!!,
                        meaningItems!![3]!!.hi!!,
                        meaningItems!![1]!!.hi!!
                    )
                )
                questionList.add(
                    Question(
                        meaningItems!![2]!!.word!!,
                        resources.getIdentifier(meaningItems!![2]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.hi!!,
                        meaningItems!![1]!!.hi!!,
                        meaningItems!![2]!!.hi!!,
                        meaningItems!![3]!!.hi!!,
                        meaningItems!![2]!!.hi!!
                    )
                )
                questionList.add(
                    Question(
                        meaningItems!![3]!!.word!!,
                        resources.getIdentifier(meaningItems!![3]!!.word, "drawable", packageName),
                        meaningItems!![0]!!.hi!!,
                        meaningItems!![1]!!.hi!!,
                        meaningItems!![2]!!.hi!!,
                        meaningItems!![3]!!.hi!!,
                        meaningItems!![3]!!.hi!!
                    )
                )
            }
        }
        // Returns the list that is already stored in the questionList field.
        return questionList
    }


    /**
     * Loads the asset text through utils and lets Gson map it onto Response. Only its meaning list
     * is kept. If the JSON has no meaning value, meaningItems stays null, and allQuestion later
     * fails at its first !!.
     */
    private fun readAndParseJsonFile(lesson: String) {
        val jsonData = utils.loadJSONFromAssets(lesson)
        val gson = Gson()
        val response: Response = gson.fromJson(jsonData, Response::class.java)
        meaningItems = response.meaning
    }


    /**
     * Only renders currentQuestion. Backgrounds and enabled state are left alone, because
     * setupForNextQuestion handles them after calling this.
     */
    private fun updateQueAndOptions() {
        buttonA.text = currentQuestion.opta
        buttonB.text = currentQuestion.optb
        buttonC.text = currentQuestion.optc
        buttonD.text = currentQuestion.optd
        // image comes from getIdentifier in allQuestion, which returns 0 when no drawable has the
        // word's name.
        wordPic.setImageResource(currentQuestion.image)
    }

    /**
     * Puts all four option layouts back to ic_normal_btn, so every question starts with the same
     * background on each option.
     */
    private fun resetColor() {
        buttonALayout.background = ContextCompat.getDrawable(this, R.drawable.ic_normal_btn)
        buttonBLayout.background = ContextCompat.getDrawable(this, R.drawable.ic_normal_btn)
        buttonCLayout.background = ContextCompat.getDrawable(this, R.drawable.ic_normal_btn)
        buttonDLayout.background = ContextCompat.getDrawable(this, R.drawable.ic_normal_btn)
    }

    /**
     * Internal, so other classes in the module can call it. Only the four option layouts are
     * disabled; backBtn stays clickable throughout.
     */
    internal fun disableButton() {
        buttonALayout.isEnabled = false
        buttonBLayout.isEnabled = false
        buttonCLayout.isEnabled = false
        buttonDLayout.isEnabled = false
    }

    /**
     * Counterpart of disableButton. In this class it is called only from setupForNextQuestion,
     * after the new question is drawn.
     */
    private fun enableButton() {
        buttonALayout.isEnabled = true
        buttonBLayout.isEnabled = true
        buttonCLayout.isEnabled = true
        buttonDLayout.isEnabled = true
    }

    /**
     * The caller must guarantee qid < questionList.size - 1. qid is incremented before indexing, so
     * calling this on the last question throws.
     */
    internal fun setupForNextQuestion() {
        qid++
        currentQuestion = questionList[qid]
        // The new question is rendered before backgrounds are reset and the layouts re-enabled, so
        // taps are only accepted once the new options are on screen.
        updateQueAndOptions()
        resetColor()
        enableButton()
    }

}
