package com.learn.languages.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.learn.languages.R

/**
 * The end of a quiz: the counts of right and wrong answers, and a new quiz on request.
 */
class PlayAgain : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_again)
        findViewById<TextView>(R.id.correctText).text = intent.getIntExtra("correct", 0).toString()
        findViewById<TextView>(R.id.wrongText).text = intent.getIntExtra("wrong", 0).toString()
        setQuizButtons(this)
    }
}

/** Play again starts a new quiz in place of the result screen; exit only closes it. */
internal fun setQuizButtons(activity: AppCompatActivity) {
    activity.findViewById<Button>(R.id.playAgainBtn).setOnClickListener {
        activity.startActivity(Intent(activity, QuizActivity::class.java))
        activity.finish()
    }
    activity.findViewById<Button>(R.id.exitBtn).setOnClickListener { activity.finish() }
}
