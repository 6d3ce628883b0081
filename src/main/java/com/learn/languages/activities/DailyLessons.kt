/*
 * Shows seven daily lessons, unlocks them step by step from the last completed lesson stored in
 * SharedPref, and opens FlashCardsScreen for the chosen one. onCreate binds the views, makes the
 * activity the click listener for every button, locks lessons 2 to 7, then loads a banner and a
 * native ad unless isAlreadyPurchased() is true, in which case both ad views are hidden. Each
 * onResume reads the stored lesson name and enables that lesson's successor plus every earlier
 * lesson. onResume never locks anything again, so it depends on disableAllLessons having run once
 * in onCreate to set the starting state.
 */
package com.learn.languages.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.learn.languages.Function.isAlreadyPurchased
import com.learn.languages.R
import com.learn.languages.ads.NativeAds
import com.learn.languages.prefrences.SharedPref

/**
 * One instance acts as the OnClickListener for all seven start buttons and the back button, so
 * every click is routed through onClick and dispatched by view id.
 */
class DailyLessons : AppCompatActivity(), View.OnClickListener {

    private lateinit var startLesson1: Button
    private lateinit var startLesson2: Button
    private lateinit var startLesson3: Button
    private lateinit var startLesson4: Button
    private lateinit var startLesson5: Button
    private lateinit var startLesson6: Button
    private lateinit var startLesson7: Button
    private lateinit var backBtn: ImageButton
    private lateinit var sharedPref: SharedPref
    private lateinit var nativeAd: ConstraintLayout
    private var adContainerView: FrameLayout? = null
    private lateinit var lessonOneLayout: RelativeLayout
    private lateinit var lessonTwoLayout: RelativeLayout
    private lateinit var lessonThreeLayout: RelativeLayout
    private lateinit var lessonFourLayout: RelativeLayout
    private lateinit var lessonFiveLayout: RelativeLayout
    private lateinit var lessonSixLayout: RelativeLayout
    private lateinit var lessonSevenLayout: RelativeLayout

    private var adCount : Int = 0
    /**
     * setContentView has to come before findViews, because findViewById only finds views once the
     * layout has been inflated; otherwise the lateinit fields could not be filled with real views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daily_lessons)
        findViews()

    }

    private fun findViews() {
        // Created here rather than in onResume, which reads it on every resume; onCreate always
        // runs before the first onResume, so the lateinit field is set by then.
        sharedPref = SharedPref(this)
        startLesson1 = findViewById(R.id.startLesson1)
        startLesson2 = findViewById(R.id.startLesson2)
        startLesson3 = findViewById(R.id.startLesson3)
        startLesson4 = findViewById(R.id.startLesson4)
        startLesson5 = findViewById(R.id.startLesson5)
        startLesson6 = findViewById(R.id.startLesson6)
        startLesson7 = findViewById(R.id.startLesson7)
        // Each lesson has a row layout and a start button, and the lock and unlock code always
        // recolours both together.
        lessonOneLayout = findViewById(R.id.lessonOneLayout)
        lessonTwoLayout = findViewById(R.id.lessonTwoLayout)
        lessonThreeLayout = findViewById(R.id.lessonThreeLayout)
        lessonFourLayout = findViewById(R.id.lessonFourLayout)
        lessonFiveLayout = findViewById(R.id.lessonFiveLayout)
        lessonSixLayout = findViewById(R.id.lessonSixLayout)
        lessonSevenLayout = findViewById(R.id.lessonSevenLayout)
        nativeAd = findViewById(R.id.nativeAd)
        backBtn = findViewById(R.id.backBtn)



        // Lesson 1 gets a listener like the others but is never disabled, so it is always
        // clickable.
        startLesson1.setOnClickListener(this)
        startLesson2.setOnClickListener(this)
        startLesson3.setOnClickListener(this)
        startLesson4.setOnClickListener(this)
        startLesson5.setOnClickListener(this)
        startLesson6.setOnClickListener(this)
        startLesson7.setOnClickListener(this)
        backBtn.setOnClickListener(this)

        // Must run after every findViewById above, since it touches the lateinit button and layout
        // fields and would throw UninitializedPropertyAccessException if any were still unset.
        disableAllLessons()
        val mAdView = findViewById<AdView>(R.id.layoutAdmob)
        // Ads are requested only for users without a purchase; for purchasers both the banner and
        // the native ad container are set to GONE so they take no space in the layout.
        if (!isAlreadyPurchased()) {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            val nativeAds = NativeAds()
            // The nativeAd layout is handed to NativeAds as the container for its small ad.
            nativeAds.smallAd(this, nativeAd)
        } else {
            mAdView.visibility = View.GONE
            nativeAd.visibility = View.GONE
        }
    }

    /**
     * Puts lessons 2 to 7 into the locked state: the button is disabled, so it fires no clicks,
     * and the button and its row get the disabled colours. Lesson 1 is left alone and stays in its
     * layout default.
     */
    private fun disableAllLessons(){
        //First Lesson is always Enable
        startLesson2.isEnabled = false
        startLesson3.isEnabled = false
        startLesson4.isEnabled = false
        startLesson5.isEnabled = false
        startLesson6.isEnabled = false
        startLesson7.isEnabled = false

        // Disabling alone does not change the look, so the colour is set separately to show the
        // locked state.
        startLesson2.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_disable))
        startLesson3.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_disable))
        startLesson4.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_disable))
        startLesson5.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_disable))
        startLesson6.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_disable))
        startLesson7.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_disable))

        lessonTwoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_disable))
        lessonThreeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_disable))
        lessonFourLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_disable))
        lessonFiveLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_disable))
        lessonSixLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_disable))
        lessonSevenLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_disable))

    }
    /**
     * Compares the stored completed-lesson file name against each lesson file in turn. Each
     * matching block enables the next lesson and every lesson before it. For example, a stored
     * "game_three.json" enables lessons 2, 3 and 4, while 5, 6 and 7 keep the state from
     * disableAllLessons. Only one block can match a given value, and a value that matches none
     * leaves only lesson 1 usable. Runs on every return to this screen, so finishing a lesson
     * elsewhere shows up here without recreating the activity.
     */
    override fun onResume() {
        super.onResume()
        // Completing lesson 1 unlocks lesson 2 only; the string must equal the name startNewScreen
        // passes for lesson 1.
        if (sharedPref.getLessonComplete() == "game_one.json"){
            startLesson2.isEnabled = true
            startLesson2.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonTwoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))
        }
        // Lesson 2 is enabled again here, so a stored "game_two.json" alone still unlocks both
        // lessons 2 and 3.
        if (sharedPref.getLessonComplete() == "game_two.json"){
            startLesson3.isEnabled = true
            startLesson3.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonThreeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson2.isEnabled = true
            startLesson2.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonTwoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))
        }
        if (sharedPref.getLessonComplete() == "game_three.json"){
            startLesson4.isEnabled = true
            startLesson4.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonFourLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson3.isEnabled = true
            startLesson3.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonThreeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson2.isEnabled = true
            startLesson2.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonTwoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))
        }
        if (sharedPref.getLessonComplete() == "game_four.json"){
            startLesson5.isEnabled = true
            startLesson5.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonFiveLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson4.isEnabled = true
            startLesson4.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonFourLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson3.isEnabled = true
            startLesson3.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonThreeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson2.isEnabled = true
            startLesson2.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonTwoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))
        }
        if (sharedPref.getLessonComplete() == "game_five.json"){
            startLesson6.isEnabled = true
            startLesson6.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonSixLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson5.isEnabled = true
            startLesson5.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonFiveLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson4.isEnabled = true
            startLesson4.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonFourLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson3.isEnabled = true
            startLesson3.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonThreeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson2.isEnabled = true
            startLesson2.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonTwoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))
        }
        // There is no eighth lesson, so completing lesson 6 or lesson 7 leads to the same state:
        // every lesson is enabled.
        if (sharedPref.getLessonComplete() in listOf("game_six.json", "game_seven.json")){
            startLesson7.isEnabled = true
            startLesson7.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonSevenLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson6.isEnabled = true
            startLesson6.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonSixLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson5.isEnabled = true
            startLesson5.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonFiveLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson4.isEnabled = true
            startLesson4.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonFourLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson3.isEnabled = true
            startLesson3.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonThreeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))

            startLesson2.isEnabled = true
            startLesson2.setBackgroundColor(ContextCompat.getColor(this, R.color.green_start))
            lessonTwoLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.layout_enable))
        }
    }

    /**
     * The when matches on the clicked view's id. A null view gives a null id, which matches no
     * branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.startLesson1 -> {
                // This file name is also what onResume compares against, so a name changed here
                // must be changed there too, or that lesson's completion will unlock nothing.
                startNewScreen("game_one.json", "Lesson 1")
            }
            R.id.startLesson2 -> {
                startNewScreen("game_two.json", "Lesson 2")
            }
            R.id.startLesson3 -> {
                startNewScreen("game_three.json", "Lesson 3")

            }
            R.id.startLesson4 -> {
                startNewScreen("game_four.json", "Lesson 4")
            }
            R.id.startLesson5 -> {
                startNewScreen("game_five.json", "Lesson 5")
            }
            R.id.startLesson6 -> {
                startNewScreen("game_six.json", "Lesson 6")
            }
            R.id.startLesson7 -> {
                startNewScreen("game_seven.json", "Lesson 7")
            }
            R.id.backBtn -> {
                // Closes this screen without starting another one.
                finish()
            }
        }
    }


    /**
     * Starts FlashCardsScreen with the lesson file name and display title as the string extras
     * "lesson" and "title". Lesson progress is not written here, so unlocking depends entirely on
     * what is stored in SharedPref when onResume runs.
     */
    fun startNewScreen(lesson: String, title: String) {
        val intent = Intent(this, FlashCardsScreen::class.java).apply {
            putExtra("lesson", lesson)
            putExtra("title", title)
        }
        startActivity(intent)
    }

}
