/*
 * Runs a pronunciation drill. A word is picked at random from a string array chosen by the saved
 * language selection, shown in inputTextView and copied into input. The mic button launches the
 * platform speech recognizer, and onActivityResult compares its first transcript with input,
 * ignoring case. A match shows the success card, counts toward an interstitial through adLogic and
 * draws a new word; a mismatch shows the failure card, and each card hides itself after three
 * seconds. Skip, next and previous move between words, with setRandomWord recording the replaced
 * index so setPreviousWord can show it again.
 */
package com.learn.languages.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.learn.languages.Function.ExtensionKt;
import com.learn.languages.R;
import com.learn.languages.ads.ShowBanners;
import com.learn.languages.prefrences.SharedPref;
import com.learn.languages.utilities.AppUtils;

import java.util.ArrayList;
import java.util.Random;

public class SpeakingSkills extends AppCompatActivity
{
    private AppUtils utils;
    private CardView wrongGif, trueGif;
    private ConstraintLayout mainLayout;
    private TextView inputTextView;
    private ImageView micSpeaking, skipBtn, backButton, previousButton, nextButton;
    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only results from the
     * speech request are graded.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Array for the current language, reloaded on every word change; index and previousIndex point
     * into it.
     */
    private String[] itemNames;
    /**
     * Read once in initComponents: 0 to 5 pick the French, German, Turkish, Spanish, Arabic and
     * Hindi arrays, and any other value falls back to English.
     */
    private int selection;
    /**
     * The expected answer, read back from inputTextView, which the recognizer's first result is
     * compared against.
     */
    private String input;
    private SharedPref pref;
    /**
     * Correct answers since the last interstitial; adLogic sets it back to zero when it reaches 3.
     */
    private int adCount;
    private TextToSpeech tts;

    private final Random random = new Random();
    /**
     * Position of the word now shown; it is 0 until the first setRandomWord call.
     */
    private int index;
    /**
     * setRandomWord keeps here the index it replaces, and setPreviousWord reads it.
     */
    private int previousIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaking_skills);

        // Views and selection must be set before setRandomWord runs, because it reads selection
        // and writes into inputTextView.
        initComponents();
        allClick();
        setRandomWord();
    }

    //    init components
    private void initComponents()
    {
        inputTextView = findViewById(R.id.inputTextView);
        micSpeaking = findViewById(R.id.micSpeaking);
        backButton = findViewById(R.id.backButton);
        wrongGif = findViewById(R.id.wrongGif);
        trueGif = findViewById(R.id.trueGif);
        mainLayout = findViewById(R.id.mainLayoutt);
        skipBtn = findViewById(R.id.skipBtn);
        previousButton = findViewById(R.id.previousButton);
        nextButton = findViewById(R.id.nextButton);
        pref = new SharedPref(this);
        utils = new AppUtils(this);

        // Read only here, so a language changed elsewhere takes effect here only when the activity
        // is created again.
        selection = pref.getLanguage();

        AdView mAdView = findViewById (R.id.layoutAdmob);
        // The banner is requested only when no purchase is reported; otherwise the ad view is
        // removed from the layout.
        if (!ExtensionKt.isAlreadyPurchased ()) {
            AdRequest adRequest = new AdRequest.Builder ().build ();
            mAdView.loadAd (adRequest);
        } else {
            mAdView.setVisibility (View.GONE);
        }

    }

    private void allClick()
    {
        micSpeaking.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View view)
            {
                // The recognizer language comes from the AppUtils companion value, not from
                // selection.
                promptSpeechInput (AppUtils.Companion.getSELECTED_LANG_CODE ());
            }
        });

        // A tap on the background hides both result cards before their three-second timers run
        // out.
        mainLayout.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View view)
            {
                wrongGif.setVisibility (View.GONE);
                trueGif.setVisibility (View.GONE);
            }
        });

        backButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View view)
            {
                if(trueGif.getVisibility () == View.VISIBLE || wrongGif.getVisibility () == View.VISIBLE){
                    wrongGif.setVisibility (View.GONE);
                    trueGif.setVisibility (View.GONE);
                }
                // Calls the superclass directly and skips this class's override, so the cards are
                // hidden just above to match it.
                SpeakingSkills.super.onBackPressed ();
            }
        });

        skipBtn.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View view)
            {
                setRandomWord();
            }
        });


        previousButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View v)
            {
                // At index 0 or 1 a fresh random word is drawn; otherwise the word at
                // previousIndex returns. Example: after a move from index 4 to 9, previousIndex is
                // 4, so previous shows item 4 while index stays 9.
                if (index == 0 || index == 1){
                    setRandomWord ();
                    Log.d ("this_", "Previous If " + itemNames[index]);
                }else {
                    setPreviousWord ();
                    Log.d ("this_", "Previous Else " + itemNames[index]);
                }
            }
        });

        nextButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View v)
            {
                setRandomWord ();
            }
        });
    }




    /**
     * Each branch differs only in the array it loads. The old index is saved in previousIndex,
     * then a new one is drawn from 0 to length minus 1, so the same word can come again. Example:
     * with 50 items and index 12, previousIndex becomes 12 and index might become 37. An empty
     * array would make nextInt throw IllegalArgumentException.
     */
    private void setRandomWord()
    {
        if (selection == 0) {
            itemNames = getResources().getStringArray(R.array.itemNameFrench);

            previousIndex = index;
            index = random.nextInt(itemNames.length);
            inputTextView.setText(itemNames[index]);
            // Taken from the view so that the graded answer is exactly the text on screen.
            input = inputTextView.getText().toString();
        } else if (selection == 1) {
            itemNames = getResources().getStringArray(R.array.itemNamesGerman);

            previousIndex = index;
            index = random.nextInt(itemNames.length);
            inputTextView.setText(itemNames[index]);
            input = inputTextView.getText().toString();
        } else if (selection == 2) {
            itemNames = getResources().getStringArray(R.array.itemNamesTurkish);

            previousIndex = index;
            index = random.nextInt(itemNames.length);
            inputTextView.setText(itemNames[index]);
            input = inputTextView.getText().toString();
        } else if (selection == 3) {
            itemNames = getResources().getStringArray(R.array.itemNamesSpanish);

            previousIndex = index;
            index = random.nextInt(itemNames.length);
            inputTextView.setText(itemNames[index]);
            input = inputTextView.getText().toString();
        } else if (selection == 4) {
            itemNames = getResources().getStringArray(R.array.itemNamesArabic);

            previousIndex = index;
            index = random.nextInt(itemNames.length);
            inputTextView.setText(itemNames[index]);
            input = inputTextView.getText().toString();
        } else if (selection == 5) {
            itemNames = getResources().getStringArray(R.array.itemNamesHindi);

            previousIndex = index;
            index = random.nextInt(itemNames.length);
            inputTextView.setText(itemNames[index]);
            input = inputTextView.getText().toString();
        } else {
            itemNames = getResources().getStringArray(R.array.itemNamesEnglish);

            previousIndex = index;
            index = random.nextInt(itemNames.length);
            inputTextView.setText(itemNames[index]);
            input = inputTextView.getText().toString();
        }
    }

    /**
     * Reloads the same language array and shows previousIndex without changing index or
     * previousIndex, so repeated presses keep showing the same word. Because selection never
     * changes after initComponents, previousIndex stays within this array.
     */
    private void setPreviousWord() {
        if (selection == 0) {
            itemNames = getResources().getStringArray(R.array.itemNameFrench);

            inputTextView.setText(itemNames[previousIndex]);
            input = inputTextView.getText().toString();
        } else if (selection == 1) {
            itemNames = getResources().getStringArray(R.array.itemNamesGerman);

            inputTextView.setText(itemNames[previousIndex]);
            input = inputTextView.getText().toString();
        } else if (selection == 2) {
            itemNames = getResources().getStringArray(R.array.itemNamesTurkish);

            inputTextView.setText(itemNames[previousIndex]);
            input = inputTextView.getText().toString();
        } else if (selection == 3) {
            itemNames = getResources().getStringArray(R.array.itemNamesSpanish);

            inputTextView.setText(itemNames[previousIndex]);
            input = inputTextView.getText().toString();
        } else if (selection == 4) {
            itemNames = getResources().getStringArray(R.array.itemNamesArabic);

           inputTextView.setText(itemNames[previousIndex]);
            input = inputTextView.getText().toString();
        } else if (selection == 5) {
            itemNames = getResources().getStringArray(R.array.itemNamesHindi);


            inputTextView.setText(itemNames[previousIndex]);
            input = inputTextView.getText().toString();
        } else {
            itemNames = getResources().getStringArray(R.array.itemNamesEnglish);

          inputTextView.setText(itemNames[previousIndex]);
            input = inputTextView.getText().toString();
        }
    }


    //    input Dialog
    public void promptSpeechInput(String languageCode)
    {
        // Free-form recognition in the given language, with a prompt; the result comes back to
        // onActivityResult under REQ_CODE_SPEECH_INPUT.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);

        try
        {
            // When no activity can handle the intent, the thrown exception is caught and only a
            // toast is shown.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (Exception e)
        {
            Toast.makeText (SpeakingSkills.this, "Language not supported", Toast.LENGTH_SHORT).show ();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled recognition, a missing intent or another request code leaves the cards and the
        // word as they were.
        if (requestCode == REQ_CODE_SPEECH_INPUT
                && resultCode == RESULT_OK && data != null)
        {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            try
            {

                // Only the top-ranked transcript counts, and case is ignored, so "Bonjour" matches
                // "bonjour", while extra words or punctuation fail. A null or empty result list
                // throws inside this try and is only printed.
                if (result.get(0).equalsIgnoreCase(input))
                {
                    wrongGif.setVisibility (View.GONE);
                    trueGif.setVisibility (View.VISIBLE);
                    Toast.makeText(SpeakingSkills.this, "Successful", Toast.LENGTH_SHORT).show ();

                    // Posted on the current thread's looper, so the card hides 3000 ms later
                    // unless a background tap hides it first.
                    new Handler (Looper.myLooper ()).postDelayed (new Runnable ()
                    {
                        @Override
                        public void run() {
                            trueGif.setVisibility (View.GONE);
                        }
                    },3000);

                    // The ad count is updated before the new word replaces input, so the next
                    // attempt is graded against the new word.
                    adLogic();
                    setRandomWord();

                } else
                {
                    // On a wrong answer the word is kept, so the user can try the same one again.
                    wrongGif.setVisibility (View.VISIBLE);
                    trueGif.setVisibility (View.GONE);

                    Toast.makeText(SpeakingSkills.this, "wrong Answer", Toast.LENGTH_SHORT).show ();
                    new Handler (Looper.myLooper ()).postDelayed (new Runnable ()
                    {
                        @Override
                        public void run() {
                            wrongGif.setVisibility (View.GONE);
                        }
                    }, 3000);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows an interstitial on every third correct answer: the counts run 1, 2, then 3, which
     * shows the ad and goes back to 0.
     */
    public void adLogic()
    {
        adCount++;
        if (adCount == 3)
        {
            adCount = 0;
            ShowBanners.showInterstitial();
        }
    }


    @Override
    public void onBackPressed()
    {
        // Both result cards are hidden before the default back handling closes the screen.
        if(trueGif.getVisibility () == View.VISIBLE || wrongGif.getVisibility () == View.VISIBLE){
            wrongGif.setVisibility (View.GONE);
            trueGif.setVisibility (View.GONE);
        }
        super.onBackPressed ();
    }

}
