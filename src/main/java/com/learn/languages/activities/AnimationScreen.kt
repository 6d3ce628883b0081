package com.learn.languages.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.learn.languages.R
import com.learn.languages.prefrences.SharedPref

/**
 * Shown on the first launch only: it marks the app as launched, so the next start goes straight
 * home, and leads on to the language choice.
 */
class AnimationScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.animation_screen)
        SharedPref(this).launchStatus = "launched"
        findViewById<Button>(R.id.continueBtn).setOnClickListener {
            startActivity(Intent(this, LanguageSelectionScreen::class.java))
            finish()
        }
    }
}
