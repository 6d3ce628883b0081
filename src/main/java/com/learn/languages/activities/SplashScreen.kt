/*
 * Shows a splash screen whose progress bar is swapped for a "get started" card by a runnable that
 * fires five seconds after creation on the main thread. Meanwhile, if isAlreadyPurchased() is
 * false, it loads a native ad into its container; otherwise it shows an animation and hides the ad
 * layout. Tapping the card opens HomeScreen or AnimationScreen based on the stored launch status,
 * requests an interstitial and finishes this activity.
 */
package com.learn.languages.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.learn.languages.Function.isAlreadyPurchased
import com.learn.languages.R
import com.learn.languages.ads.NativeAds
import com.learn.languages.ads.ShowBanners
import com.learn.languages.prefrences.SharedPref

class SplashScreen : AppCompatActivity() {

    private lateinit var sharedPref: SharedPref

    /**
     * Bound to the main looper so the delayed runnable can change views on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private lateinit var runnable: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        sharedPref = SharedPref(this)


        runnable = object : Runnable {
            override fun run() {
                val getStarted = findViewById<CardView>(R.id.getStarted)
                getStarted.visibility = View.VISIBLE
                val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.GONE
            }
        }
        // The card is revealed only when this fires, 5000 ms after onCreate.
        mHandler.postDelayed(runnable, 5000)

        if (!isAlreadyPurchased()) {
            NativeAds().largeForSplash(this, findViewById(R.id.nativeAd))
            findViewById<LottieAnimationView>(R.id.sadGif).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.constraintLayout).visibility = View.VISIBLE
        } else {
            findViewById<LottieAnimationView>(R.id.sadGif).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.constraintLayout).visibility = View.GONE
        }


        findViewById<CardView>(R.id.getStarted).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the exact value "launched" leads to HomeScreen; any other value, including
                // null, leads to AnimationScreen.
                if (sharedPref.launchStatus == "launched") {
                    startActivity(Intent(this@SplashScreen, HomeScreen::class.java))
                    ShowBanners.showInterstitial()
                    // Finishing removes the splash from the back stack, so pressing back from the
                    // next screen does not return here.
                    finish()
                } else {
                    // The also block runs after startActivity returns, matching the call order of
                    // the other branch.
                    startActivity(
                        Intent(
                            this@SplashScreen,
                            AnimationScreen::class.java
                        )
                    ).also { ShowBanners.showInterstitial() }
                    finish()
                }
            }
        })
    }
}
