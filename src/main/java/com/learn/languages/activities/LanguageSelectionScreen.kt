/*
 * Lets the user pick a study language from a spinner and then returns to HomeScreen. onCreate
 * inflates the layout, and findViews wires everything up: it reads the saved position from
 * SharedPref, preselects that entry, and registers this activity as the selection listener. Each
 * selection writes the language code, name and voice into AppUtils globals, swaps the flag image,
 * and saves a position index back to SharedPref so the next visit restores it. The start button,
 * the back button and the system back key all open HomeScreen and finish this activity.
 */
package com.learn.languages.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.learn.languages.Function.isAlreadyPurchased
import com.learn.languages.R
import com.learn.languages.ads.NativeAds
import com.learn.languages.prefrences.SharedPref
import com.learn.languages.utilities.AppUtils

class LanguageSelectionScreen : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    /**
     * Created in findViews before any spinner callback can fire, since onItemSelected both reads
     * and writes through it.
     */
    private lateinit var prefs: SharedPref
    private var selectedVal=0
    private var comingValue=0

    private lateinit var spinnerLang: Spinner
    private lateinit var startGame: ImageButton
    private lateinit var langFlag:ImageView
    private lateinit var backButton:ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.language_selection_screen)
        findViews()
    }

    private fun findViews(){
        prefs=SharedPref(this)
        langFlag=findViewById(R.id.langFlag)
        spinnerLang=findViewById(R.id.spinnerLang)
        startGame=findViewById(R.id.startGame)
        backButton=findViewById(R.id.backButton)
        // The saved number is reused as the spinner position, so restoring works only if each
        // language sits at the index its branch saves. For example, German is saved as 1 and must
        // be at position 1 of R.array.languages.
        selectedVal=prefs.language
        Log.d("Selection125",""+selectedVal)
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.languages,
            R.layout.spinner_item_voice)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spinnerLang.adapter=adapter
        spinnerLang.setSelection(selectedVal)
        // This is set after setSelection, but the spinner still reports its first selection to
        // this listener once it is laid out, so AppUtils is filled even if the user never touches
        // it.
        spinnerLang.onItemSelectedListener = this

        startGame.setOnClickListener {
            val intent=Intent(this,HomeScreen::class.java)
            startActivity(intent)
            finish()
        }
        backButton.setOnClickListener {
            startActivity(Intent(this,HomeScreen::class.java))
            finish()
        }
        // Purchased users see the static book image instead of the ad container; everyone else
        // gets a medium native ad loaded into the container, and the image is hidden.
        if(isAlreadyPurchased()!!){
            findViewById<ConstraintLayout>(R.id.nativeAd).visibility=View.GONE
            findViewById<ImageView>(R.id.bookImage).visibility=View.VISIBLE
        }else{
            NativeAds().mediumNativeAd(this, findViewById(R.id.nativeAd))
            findViewById<ConstraintLayout>(R.id.nativeAd).visibility=View.VISIBLE
            findViewById<ImageView>(R.id.bookImage).visibility=View.GONE
        }

    }

    /**
     * Back starts HomeScreen explicitly and finishes, the same as the on-screen back button,
     * rather than just popping the stack.
     */
    override fun onBackPressed() {
        startActivity(Intent(this,HomeScreen::class.java))
        finish()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Matches on the displayed text, not the position; an item matching no branch leaves AppUtils,
     * the flag and the saved index unchanged.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when {
            spinnerLang.selectedItem=="French" -> {
                AppUtils.SELECTED_LANG_CODE="fr-FR"
                AppUtils.SELECTED_LANGUAGE="French"
                AppUtils.SELECTED_VOICE="fr-fr-x-vlf#female_2-local"
                langFlag.setImageResource(R.drawable.ic_france)
                // Each branch saves its own index from 0 to 5, and findViews reads it back to
                // preselect the spinner.
                prefs.language=0
            }
            spinnerLang.selectedItem=="German" -> {
                AppUtils.SELECTED_LANG_CODE="de-DE"
                AppUtils.SELECTED_LANGUAGE="German"
                AppUtils.SELECTED_VOICE="de-de-x-nfh#female_2-local"
                langFlag.setImageResource(R.drawable.ic_germany)
                prefs.language=1
            }
            spinnerLang.selectedItem=="Turkish" -> {
                AppUtils.SELECTED_LANG_CODE="tr-TR"
                AppUtils.SELECTED_LANGUAGE="Turkish"
                AppUtils.SELECTED_VOICE=" tr-tr-x-mfm-local"
                langFlag.setImageResource(R.drawable.ic_turkey)
                prefs.language=2
            }
            spinnerLang.selectedItem=="Spanish" -> {
                AppUtils.SELECTED_LANG_CODE="es-ES"
                AppUtils.SELECTED_LANGUAGE="Spanish"
                AppUtils.SELECTED_VOICE="es-es-x-ana#female_2-local "
                langFlag.setImageResource(R.drawable.ic_spain)
                prefs.language=3
            }
            spinnerLang.selectedItem=="Arabic" -> {
                AppUtils.SELECTED_LANG_CODE="ar-SA"
                AppUtils.SELECTED_LANGUAGE="Arabic"
                AppUtils.SELECTED_VOICE="ar-ar-x-vlf#female_2-local"
                langFlag.setImageResource(R.drawable.ic_saudi_arabia)
                prefs.language=4
            }
            spinnerLang.selectedItem=="Hindi" -> {
                AppUtils.SELECTED_LANG_CODE="hi-IN"
                AppUtils.SELECTED_LANGUAGE="Hindi"
                AppUtils.SELECTED_VOICE="hi-hi-x-vlf#female_2-local"
                langFlag.setImageResource(R.drawable.ic_india)
                prefs.language=5
            }
        }
    }
}
