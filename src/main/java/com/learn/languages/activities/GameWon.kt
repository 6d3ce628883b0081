package com.learn.languages.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.learn.languages.R

/**
 * Shown when the last question of the quiz is answered right.
 */
class GameWon : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_won)
        setQuizButtons(this)
    }
}
