/*
 * Runs a drag-and-drop vocabulary quiz: a source word sits in the centre button, two candidate
 * translations sit above and below it, and the user drags one candidate onto the centre. onCreate
 * reads the lesson asset named in the intent, parses it with Gson, builds four questions for the
 * selected language, shuffles them and shows the first. A touch on a candidate records its text
 * and slot, and the drop handler on the centre word checks that text against the current question.
 * Each result shows a colour change, and after 1.5 seconds the screen either moves to the next
 * question or resets; after the last correct answer it opens McQsActivity with the same lesson.
 * Setup order matters: views and util must exist before the intro overlay and the JSON load, and
 * the JSON must be parsed before questions are built.
 */
package com.learn.languages.activities

import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.view.MaterialIntroView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.learn.languages.Function.isAlreadyPurchased
import com.learn.languages.R
import com.learn.languages.data.SwipeDataModel
import com.learn.languages.model.MeaningItem
import com.learn.languages.model.Response
import com.learn.languages.utilities.AppUtils
import com.learn.languages.utilities.AppUtils.Companion.SELECTED_LANGUAGE
import com.learn.languages.utilities.AppUtils.Companion.SELECTED_LANG_CODE
import com.learn.languages.utilities.AppUtils.Companion.SELECTED_VOICE
import java.util.ArrayList
import kotlin.random.Random

class WordSelectionScreen : AppCompatActivity(), View.OnTouchListener, View.OnDragListener,
    View.OnClickListener, TextToSpeech.OnInitListener {
    /**
     * Created in findAndInitializeViews; it loads the lesson JSON, plays the result sounds, runs
     * the hint animation and configures the speech voice.
     */
    private lateinit var util: AppUtils
    /**
     * Text of the candidate last pressed, set in onTouch before the drag starts and compared with
     * the correct translation when the drop arrives.
     */
    private lateinit var movedWord: String
    /**
     * Either "top" or "bottom". On a wrong drop it decides which slot is shown as the right
     * answer.
     */
    private lateinit var selectedWord: String
    private lateinit var mainWord: Button
    private lateinit var topWord: TextView
    private lateinit var bottomWord: TextView
    private lateinit var speak: ImageButton
    private lateinit var backBtn: ImageButton

    private lateinit var lesson: String
    /**
     * Parsed from the lesson asset. getData needs at least four entries, each with a non-null word
     * and a non-null field for the chosen language, or one of its !! checks throws.
     */
    private var meaningItems: List<MeaningItem?>? = null
    /**
     * The question on screen. It always equals list[wordId] after each advance.
     */
    private lateinit var currentWord: SwipeDataModel
    private lateinit var list: ArrayList<SwipeDataModel>
    /**
     * Index into the shuffled question list. It starts at 0 and only setupForNextQuestion
     * increments it.
     */
    private var wordId: Int = 0

    private var textToSpeech: TextToSpeech? = null
    /**
     * Created on the activity's thread, so the delayed feedback steps run on the UI thread.
     */
    private var mHandler: Handler = Handler()
    /**
     * Holds the most recently posted delayed step, either advancing or resetting.
     */
    private lateinit var runnable: Runnable


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.word_selection_screen)
        // Must run first: materialIntroView targets topWord, and readAndParseJsonFile uses util.
        findAndInitializeViews()
        materialIntroView()

        // Fills meaningItems, which getData reads immediately afterwards.
        getIntentValue()
        list = getData()
        // The question order changes on each launch, while wordId 0 still selects the first
        // question.
        list.shuffle()
        currentWord = list[wordId]
        updateWord()

        val adView = findViewById<AdView>(R.id.layoutAdmob)

        // Ads load only for users who have not purchased; otherwise the ad view is removed from
        // the layout.
        if (!isAlreadyPurchased()) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } else {
            adView.visibility = View.GONE
        }

    }

    /**
     * Shows a tutorial overlay that highlights topWord and asks the user to drag it. The usage id
     * is the key the library tracks this intro under.
     */
    private fun materialIntroView() {
        val materialIntroView = MaterialIntroView.Builder(this)
            .enableDotAnimation(true)
            .enableIcon(false)
            .setFocusGravity(FocusGravity.CENTER)
            .setFocusType(Focus.ALL)
            .setDelayMillis(500)
            .enableFadeAnimation(true)
            .performClick(true)
            .setInfoText("Move to correct translation")
            .setTarget(topWord)
            .setUsageId("intro_card") //THIS SHOULD BE UNIQUE ID
            .show()


    }

    private fun getIntentValue() {
        // A missing "lesson" extra becomes the text "null" through toString, and that text is then
        // used as the asset name.
        lesson = intent.getStringExtra("lesson").toString()
        readAndParseJsonFile(lesson)
    }

    /**
     * Builds four questions that each pair item i's word with its own translation as the correct
     * answer and another item's translation as the wrong one. The pairs are 0 with 1, 1 with 2, 2
     * with 3, and 3 with 1. For example, with Spanish the third question is (word of item 2, es of
     * item 2, es of item 3). The result is stored in the list field and also returned.
     */
    private fun getData(): ArrayList<SwipeDataModel> {
        list = ArrayList()
        // Only these six language names add entries; any other value of SELECTED_LANGUAGE returns
        // an empty list.
        when (SELECTED_LANGUAGE) {
            "Spanish" -> {
                list.add(
                    SwipeDataModel(
                        meaningItems!![0]!!.word!!,
                        meaningItems!![0]!!.es!!,
                        meaningItems!![1]!!.es!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![1]!!.word!!,
                        meaningItems!![1]!!.es!!,
                        meaningItems!![2]!!.es!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![2]!!.word!!,
                        meaningItems!![2]!!.es!!,
                        meaningItems!![3]!!.es!!
                    )
                )
                // The last item borrows item 1's translation as its wrong option because there is
                // no item 4.
                list.add(
                    SwipeDataModel(
                        meaningItems!![3]!!.word!!,
                        meaningItems!![3]!!.es!!,
                        meaningItems!![1]!!.es!!
                    )
                )
            }

            "Hindi" -> {
                list.add(
                    SwipeDataModel(
                        meaningItems!![0]!!.word!!,
                        meaningItems!![0]!!.hi!!,
                        meaningItems!![1]!!.hi!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![1]!!.word!!,
                        meaningItems!![1]!!.hi!!,
                        meaningItems!![2]!!.hi!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![2]!!.word!!,
                        meaningItems!![2]!!.hi!!,
                        meaningItems!![3]!!.hi!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![3]!!.word!!,
                        meaningItems!![3]!!.hi!!,
                        meaningItems!![1]!!.hi!!
                    )
                )
            }
            "Turkish" -> {
                list.add(
                    SwipeDataModel(
                        meaningItems!![0]!!.word!!,
                        meaningItems!![0]!!.tr!!,
                        meaningItems!![1]!!.tr!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![1]!!.word!!,
                        meaningItems!![1]!!.tr!!,
                        meaningItems!![2]!!.tr!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![2]!!.word!!,
                        meaningItems!![2]!!.tr!!,
                        meaningItems!![3]!!.tr!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![3]!!.word!!,
                        meaningItems!![3]!!.tr!!,
                        meaningItems!![1]!!.tr!!
                    )
                )
            }
            "Arabic" -> {
                list.add(
                    SwipeDataModel(
                        meaningItems!![0]!!.word!!,
                        meaningItems!![0]!!.ar!!,
                        meaningItems!![1]!!.ar!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![1]!!.word!!,
                        meaningItems!![1]!!.ar!!,
                        meaningItems!![2]!!.ar!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![2]!!.word!!,
                        meaningItems!![2]!!.ar!!,
                        meaningItems!![3]!!.ar!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![3]!!.word!!,
                        meaningItems!![3]!!.ar!!,
                        meaningItems!![1]!!.ar!!
                    )
                )
            }
            "French" -> {
                list.add(
                    SwipeDataModel(
                        meaningItems!![0]!!.word!!,
                        meaningItems!![0]!!.fr!!,
                        meaningItems!![1]!!.fr!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![1]!!.word!!,
                        meaningItems!![1]!!.fr!!,
                        meaningItems!![2]!!.fr!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![2]!!.word!!,
                        meaningItems!![2]!!.fr!!,
                        meaningItems!![3]!!.fr!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![3]!!.word!!,
                        meaningItems!![3]!!.fr!!,
                        meaningItems!![1]!!.fr!!
                    )
                )
            }
            "German" -> {
                list.add(
                    SwipeDataModel(
                        meaningItems!![0]!!.word!!,
                        meaningItems!![0]!!.de!!,
                        meaningItems!![1]!!.de!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![1]!!.word!!,
                        meaningItems!![1]!!.de!!,
                        meaningItems!![2]!!.de!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![2]!!.word!!,
                        meaningItems!![2]!!.de!!,
                        meaningItems!![3]!!.de!!
                    )
                )
                list.add(
                    SwipeDataModel(
                        meaningItems!![3]!!.word!!,
                        meaningItems!![3]!!.de!!,
                        meaningItems!![1]!!.de!!
                    )
                )
            }
        }

        return list
    }

    private fun findAndInitializeViews() {
        util = AppUtils(this)
        // Requests the engine with that package name; onInit is called later, once the engine is
        // ready or has failed.
        textToSpeech = TextToSpeech(this, this, "com.google.android.tts")
        mainWord = findViewById(R.id.mainWord)
        topWord = findViewById(R.id.topWord)
        bottomWord = findViewById(R.id.bottomWord)
        speak = findViewById(R.id.speak)
        backBtn = findViewById(R.id.backBtn)

        // Only the two candidates start drags, and only mainWord listens for drops, so a drop
        // counts only when it lands on the centre word.
        bottomWord.setOnTouchListener(this)
        speak.setOnClickListener(this)
        backBtn.setOnClickListener(this)
        topWord.setOnTouchListener(this)
        mainWord.setOnDragListener(this)
    }


    //Read and parse JSON file
    private fun readAndParseJsonFile(lesson: String) {

        // Reads the named asset's text through util, maps it onto Response with Gson and keeps
        // only its meaning list.
        val json: String? = util.loadJSONFromAssets(lesson)

        val gson = Gson()
        val responseFileObj = gson.fromJson(json, Response::class.java)
        meaningItems = responseFileObj.meaning
    }


    private fun updateWord() {
        // Returns 0 or 1. A 0 puts the correct translation on top and a 1 puts it at the bottom,
        // so the right answer's position varies between questions.
        val correctSlot = Random.nextInt(2)

        mainWord.text = currentWord.word
        if (correctSlot == 0) {
            topWord.text = currentWord.correct
            bottomWord.text = currentWord.wrong
        } else if (correctSlot == 1) {
            topWord.text = currentWord.wrong
            bottomWord.text = currentWord.correct
        }
    }

    /**
     * Posted only when onDrag has confirmed that wordId < list.size - 1, so the incremented index
     * stays within the list. It also restores the colours and inputs that the correct drop
     * changed.
     */
    private fun setupForNextQuestion() {
        try {
            wordId++
            currentWord = list[wordId]
            updateWord()
            resetColor()
            enableButton()
        } catch (e: Exception) {
        }
    }

    /**
     * After a wrong drop the same question stays; only the highlight colours are cleared and the
     * inputs re-enabled.
     */
    private fun setupForWrongQuestion() {
        resetColor()
        enableButton()
    }

    private fun resetColor() {
        mainWord.setBackgroundColor(ContextCompat.getColor(this, R.color.swipe_main))
        topWord.setTextColor(ContextCompat.getColor(this, R.color.black))
        bottomWord.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * On ACTION_DOWN it records the pressed candidate, starts a system drag with the view itself
     * as local state, and returns true to consume the press. Other actions return false.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {

                when (v?.id) {
                    R.id.bottomWord -> {
                        // Recorded on ACTION_DOWN because onDrag compares movedWord and
                        // selectedWord on drop; the drag carries no payload of its own.
                        movedWord = bottomWord.text.toString()
                        selectedWord = "bottom"
                    }
                    R.id.topWord -> {
                        movedWord = topWord.text.toString()
                        selectedWord = "top"
                    }
                }

                // Empty clip data: the answer travels through movedWord, not through the clip.
                val data: ClipData = ClipData.newPlainText("", "")

                val shadowBuilder = View.DragShadowBuilder(v)
                v?.startDrag(data, shadowBuilder, v, 0)
                return true
            } else if (event.action == MotionEvent.ACTION_UP) {
                // Stops the parent from intercepting the rest of this touch sequence.
                v?.parent?.requestDisallowInterceptTouchEvent(true)
                return false
            } else {
                return false
            }
        } else {
            return false
        }

    }


    /**
     * Only ACTION_DROP is acted on. Returning true for every event, including ACTION_DRAG_STARTED,
     * is what keeps mainWord receiving drag events until the drop.
     */
    override fun onDrag(v: View?, event: DragEvent?): Boolean {
        if (event != null) {
            if (event.action == DragEvent.ACTION_DROP) {

                if (movedWord == currentWord.correct) {
                    // A wrong drop's pending reset would re-enable the answers during the delay.
                    mHandler.removeCallbacksAndMessages(null)
                    util.playCorrectSound()
                    mainWord.setBackgroundColor(ContextCompat.getColor(this, R.color.green_btn))
                    // With four questions, wordId 0 to 2 schedule the next question; at wordId 3
                    // the check 3 < 3 fails and the quiz ends.
                    if (wordId < (list.size - 1)) {
                        // The candidates and the speak button stay disabled for the 1.5 seconds
                        // before setupForNextQuestion re-enables them.
                        disableButton()
                        runnable = Runnable {
                            setupForNextQuestion()
                        }
                        mHandler.postDelayed(runnable, 1500)
                    } else {
                        disableButton()
                        // Passes the same lesson name on so the next activity works on the same
                        // asset.
                        val intent =
                            Intent(this@WordSelectionScreen, McQsActivity::class.java)
                        intent.putExtra("lesson", lesson)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    util.playWrongSound()
                    // There are only two slots, so when the dropped word is wrong the other slot
                    // holds the correct translation. That slot turns green and animates, and the
                    // dropped one takes the accent colour.
                    if (selectedWord == "top") {
                        bottomWord.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.green_btn
                            )
                        )
                        topWord.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.colorAccent
                            )
                        )
                        util.setAnimation(bottomWord)
                    } else {
                        topWord.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.green_btn
                            )
                        )
                        bottomWord.setTextColor(
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.colorAccent
                            )
                        )
                        util.setAnimation(topWord)
                    }

                    // Inputs stay enabled during this delay, so the user can try again before the
                    // colours reset.
                    runnable = Runnable {
                        setupForWrongQuestion()
                    }
                    mHandler.postDelayed(runnable, 1500)
                }
            }
        }
        return true
    }

    /**
     * A disabled view does not receive touch or click callbacks, so no new drag or speech can
     * start while a transition is pending.
     */
    private fun disableButton() {
        bottomWord.isEnabled = false
        topWord.isEnabled = false
        speak.isEnabled = false
    }

    private fun enableButton() {
        bottomWord.isEnabled = true
        topWord.isEnabled = true
        speak.isEnabled = true
    }

    /**
     * The speak button reads the current correct translation, and QUEUE_FLUSH drops any speech
     * still queued. The back button closes the screen.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.speak -> {
                if (textToSpeech != null) {
                    textToSpeech?.speak(
                        currentWord.correct,
                        TextToSpeech.QUEUE_FLUSH, null
                    )
                }
            }
            R.id.backBtn -> {
                finish()
            }
        }

    }

    /**
     * Runs after the engine started in findAndInitializeViews finishes loading. On any status
     * other than ERROR, it applies the voice, language code and language chosen elsewhere in the
     * app.
     */
    override fun onInit(status: Int) {
        if (status != TextToSpeech.ERROR) {
            textToSpeech?.let {
                util.setVoice(
                    it,
                    SELECTED_VOICE,
                    SELECTED_LANG_CODE,
                    SELECTED_LANGUAGE
                )
            }
        }
    }

    override fun onDestroy() {
        // Releases the speech engine before the activity is torn down.
        textToSpeech?.shutdown()
        super.onDestroy()
    }
}
