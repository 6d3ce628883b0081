/*
 * Lets the user speak a phrase, shows the recognized text, translates it into the selected
 * language and then speaks the translation aloud. A tap on the speak button hides both panels and
 * launches the system speech recognizer. Its reply arrives in onActivityResult, which stores the
 * top phrase in resultedSpeakWord, shows it and starts a TranslationHelper request. The completion
 * callback posts a delayed runnable on mHandler that speaks the result and reveals the translated
 * panel. Tapping the translated text opens a dialog built from resultedSpeakWord, and onDestroy
 * clears the pending runnable and shuts the speech engine down.
 */
package com.learn.languages.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.learn.languages.Function.isAlreadyPurchased
import com.learn.languages.R
import com.learn.languages.ads.ShowBanners
import com.learn.languages.customdialog.TranslationDialog
import com.learn.languages.dbHelper.TranslationHelper
import com.learn.languages.prefrences.SharedPref
import com.learn.languages.utilities.AppUtils
import com.learn.languages.utilities.AppUtils.Companion.SELECTED_LANGUAGE
import com.learn.languages.utilities.AppUtils.Companion.SELECTED_LANG_CODE
import com.learn.languages.utilities.AppUtils.Companion.SELECTED_VOICE
import android.text.method.ScrollingMovementMethod

/**
 * The activity serves as its own click listener and text-to-speech init listener, so onInit runs
 * once the engine created in findViews has bound.
 */
class TalkyTutorActivity : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {
    var textToSpeech: TextToSpeech? = null
    lateinit var translationTwo: TextView
    lateinit var translatedLayoutTwo: RelativeLayout
    private lateinit var nativeLayoutTwo: RelativeLayout
    private lateinit var speakedWordsTwo: TextView
    private lateinit var resultedSpeakWord: String
    private lateinit var utils: AppUtils
    /**
     * Created with the activity on its thread; it delays the display of each translation, and
     * onDestroy empties its queue.
     */
    var mHandler: Handler = Handler()
    private lateinit var speakBtn: ImageButton
    private lateinit var backBtn: ImageButton
    /**
     * Matched in onActivityResult to recognize the speech recognizer's reply.
     */
    private val REQ_CODE_SPEECH_INPUT = 100
    private lateinit var sharedPref: SharedPref
    lateinit var progressBar: ProgressBar
    lateinit var runnable: Runnable
    private var numberOfInputWords = 0
    /**
     * Counts speak-button taps for adLogic and is reset to zero on every third tap.
     */
    private var adCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.translation_screen)
        findViews()
    }

    private fun findViews() {
        // The engine package is named explicitly; the voice is only applied later, in onInit.
        textToSpeech = TextToSpeech(this, this, "com.google.android.tts")
        sharedPref = SharedPref(this)
        translationTwo = findViewById(R.id.translationTwo)
        speakedWordsTwo = findViewById(R.id.speakedWordsTwo)
        translationTwo.movementMethod = ScrollingMovementMethod()
        translatedLayoutTwo = findViewById(R.id.translatedLayoutTwo)
        nativeLayoutTwo = findViewById(R.id.nativeLayoutTwo)
        progressBar = findViewById(R.id.pBar)
        utils = AppUtils(this)
        speakBtn = findViewById(R.id.speakBtn)
        backBtn = findViewById(R.id.backBtn)
        speakBtn.setOnClickListener(this)
        backBtn.setOnClickListener(this)
        translationTwo.setOnClickListener(this)
        // Language indexes 0 to 5 each pick a flag background; any other value leaves the layout's
        // own background.
        when (sharedPref.language) {
            0 -> translatedLayoutTwo.background = ContextCompat.getDrawable(this, R.drawable.ic_france02)
            1 -> translatedLayoutTwo.background = ContextCompat.getDrawable(this, R.drawable.ic_german02)
            2 -> translatedLayoutTwo.background = ContextCompat.getDrawable(this, R.drawable.ic_turkey02)
            3 -> translatedLayoutTwo.background = ContextCompat.getDrawable(this, R.drawable.ic_spain02)
            4 -> translatedLayoutTwo.background = ContextCompat.getDrawable(this, R.drawable.ic_saudia02)
            5 -> translatedLayoutTwo.background = ContextCompat.getDrawable(this, R.drawable.ic_india02)
        }
        val adView = findViewById<AdView>(R.id.layoutAdmob)
        // A banner is requested only for users who have not purchased; otherwise the ad view is
        // removed from the layout.
        if (!isAlreadyPurchased()) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } else {
            adView.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.backBtn -> {
                finish()
            }
            R.id.speakBtn -> {
                hideLayouts()
                promptSpeechInput()
                /**
                 * call advertisment logic.
                 */
                adLogic()
            }
            R.id.translationTwo -> {
                val txt = translationTwo.text
                // The dialog opens only when translated text is present, and it is given the
                // recognized phrase rather than the translation.
                if (txt.isNotEmpty()) {
                    val translationDialog: TranslationDialog = TranslationDialog(this@TalkyTutorActivity, resultedSpeakWord)
                    translationDialog.setCancelable(true)
                    translationDialog.show()
                }
            }
        }
    }

    private fun hideLayouts() {
        // INVISIBLE keeps the panels' space in the layout, so the screen does not shift when they
        // animate back in.
        nativeLayoutTwo.visibility = View.INVISIBLE
        translatedLayoutTwo.visibility = View.INVISIBLE
    }

    private fun promptSpeechInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // Recognition is requested in US English whatever the target language is.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,"en-US")
        intent.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,"en-US")
        intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE,"en-US")
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,"en-US")
        intent.putExtra(RecognizerIntent.EXTRA_RESULTS,"en-US")
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
        try {
            // If no installed app handles speech recognition, a toast is shown instead and the
            // panels stay hidden.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext, getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_CODE_SPEECH_INPUT -> {
                // A cancelled recognition or missing data changes nothing, so both panels stay
                // hidden from hideLayouts.
                if (resultCode == RESULT_OK && null != data) {
                    val result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    // Only the first, top-ranked hypothesis is used.
                    resultedSpeakWord = result!![0]
                    numberOfInputWords = countWords(resultedSpeakWord)
                    /**
                     * show native layout..
                     */
                    nativeLayoutTwo.visibility = View.VISIBLE
                    speakedWordsTwo.text = resultedSpeakWord
                    val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.right_animaiton)
                    nativeLayoutTwo.startAnimation(animation)
                    // The spinner stays visible until the translation callback hides it.
                    progressBar.visibility = View.VISIBLE
                    /**
                     * call translate word method here.
                     */
                    translateWord(resultedSpeakWord)
                }
            }
        }
    }

    private fun translateWord(speakedText: String?) {
        // A new helper is created for each request, and it reports back through the listener
        // registered below.
        val helper = TranslationHelper(this)
        if (speakedText!=null){
            helper.runTranslation(speakedText, SELECTED_LANG_CODE, "en-GB")
        }

        helper.setTranslationComplete(object : TranslationHelper.TranslationComplete {
            override fun translationCompleted(translation: String, language: String) {
                // An empty translation is treated as a network failure, so a toast is shown, the
                // spinner is hidden and the translated panel stays invisible.
                if (translation == "") {
                    Toast.makeText(this@TalkyTutorActivity, "internet connection error", Toast.LENGTH_SHORT).show()
                    progressBar.visibility = View.GONE
                } else {
                    runnable = Runnable {
                        // QUEUE_FLUSH cuts off any translation still being spoken before this one
                        // starts.
                        textToSpeech!!.speak(translation, TextToSpeech.QUEUE_FLUSH, null)
                        translatedLayoutTwo.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        if (translation != "") {
                            translationTwo.text = translation
                        }
                        val animationRight: Animation = AnimationUtils.loadAnimation(this@TalkyTutorActivity, R.anim.right_animaiton)
                        translatedLayoutTwo.startAnimation(animationRight)
                    }
                    // The result appears one second later; each request overwrites the runnable
                    // field, and onDestroy drops the runnable if the activity closes first.
                    mHandler.postDelayed(runnable, 1000)
                }
            }
        })
    }

    /**
     * Counts every space and adds one, so "hello there world" gives 2 spaces and returns 3, and
     * the double space in "a  b" gives 3. A string that both starts and ends with a space returns
     * 0.
     */
    fun countWords(str: String): Int {
        var count = 0
        if (" " == str.substring(0, 1)) {
            if (" " == str.substring(str.length - 1)) {
                return 0
            }
        }
        for (i in 0 until str.length) {
            if (str[i] == ' ') count++
        }
        count++
        return count
    }

    override fun onInit(status: Int) {
        // The voice is set only when engine setup did not report ERROR, using the language values
        // from the AppUtils companion.
        if (status != TextToSpeech.ERROR) {
            if (textToSpeech != null) {
                utils.setVoice(textToSpeech!!, SELECTED_VOICE, SELECTED_LANG_CODE, SELECTED_LANGUAGE)
            }
        }
    }

    override fun onPause() {
        // Stopping here silences speech while the screen is in the background, but the engine
        // stays bound until onDestroy.
        super.onPause()
        textToSpeech?.stop()
    }

    /**
     * Drops a translation still waiting to be shown and unbinds the speech engine.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    /**
     * Called on each speak-button tap, it shows an interstitial on every third tap: taps one and
     * two only increment the counter, and tap three resets it to zero and shows the ad.
     */
    fun adLogic(){
        adCount += 1
        if (adCount == 3){
            adCount  = 0
            ShowBanners.showInterstitial()
        }
    }
}
