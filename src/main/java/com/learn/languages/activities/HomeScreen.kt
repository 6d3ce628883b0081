/*
 * Sends each of eight buttons to a screen or an action. onCreate makes this activity the listener
 * of all eight, and onClick picks the action by the clicked view's id. Every destination except
 * the language screen opens on top of the hub. The rate button and Back both build a rate dialog,
 * passing false and true. Back does not call super, so Back by itself never closes the screen.
 */
package com.learn.languages.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.learn.languages.R

/**
 * The hub: one control for each part of the app. Back asks for a rating before the app closes.
 */
class HomeScreen : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_screen)
        // Each id must exist in home_screen, or findViewById returns null and the call throws
        // while the screen is created.
        for (id in intArrayOf(R.id.dailyLessonsBtn, R.id.talkyTutorBtn, R.id.quizBtn, R.id.speakingSkillsBtn,
                R.id.writingSkillsBtn, R.id.languageBtn, R.id.subscriptionBtn, R.id.rateBtn)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dailyLessonsBtn -> startActivity(Intent(this, DailyLessons::class.java))
            R.id.talkyTutorBtn -> startActivity(Intent(this, TalkyTutorActivity::class.java))
            R.id.quizBtn -> startActivity(Intent(this, QuizActivity::class.java))
            R.id.speakingSkillsBtn -> startActivity(Intent(this, SpeakingSkills::class.java))
            R.id.writingSkillsBtn -> startActivity(Intent(this, WritingSkills::class.java))
            R.id.languageBtn -> {
                // The language screen returns to a new HomeScreen itself.
                startActivity(Intent(this, LanguageSelectionScreen::class.java))
                finish()
            }
            R.id.subscriptionBtn -> startActivity(Intent(this, SubscriptionActivity::class.java))
            R.id.rateBtn -> RateDialogNew(this).createRateUsDialog(false)
        }
    }

    override fun onBackPressed() {
        RateDialogNew(this).createRateUsDialog(true)
    }
}
