/*
 * Shows a lesson-finished screen whose done button shows an interstitial ad and closes the
 * activity.
 */
package com.learn.languages.activities

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.learn.languages.R
import com.learn.languages.ads.ShowBanners

class LessonCompletionScreen : AppCompatActivity() {

    private lateinit var doneBtn:Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lesson_completion_screen)
        doneBtn=findViewById(R.id.doneBtn)

        doneBtn.setOnClickListener {

            // Runs on every tap of done; finish then returns to whichever activity sits below this
            // one.
            ShowBanners.showInterstitial()
            finish()
        }
    }
}
