/*
 * A dictation exercise screen: it picks a random word from a string array chosen by the stored
 * language setting, speaks it with the text-to-speech engine, and checks what the user types
 * against it, ignoring case. onCreate creates the engine, finds the views, reads the stored
 * language, picks a first word and then wires the buttons; onInit applies the chosen voice once
 * the engine is ready. All handlers share itemNames, index and previousIndex: speakWord moves to a
 * new random word and remembers the old position, previousSpeakWord goes back to it, and the check
 * and speaker handlers use the current one. Answer cards hide themselves after three seconds, and
 * the Arabic notice hides after four.
 */
package com.learn.languages.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.learn.languages.Function.ExtensionKt;
import com.learn.languages.R;
import com.learn.languages.prefrences.SharedPref;
import com.learn.languages.utilities.AppUtils;

import java.util.Random;

public class WritingSkills extends AppCompatActivity implements TextToSpeech.OnInitListener {


    private final Handler handler = new Handler();
    private TextToSpeech tts;
    /**
     * Words of the current language, reloaded from resources on every pick so that index always
     * refers to the list for the current selection.
     */
    private String[] itemNames;
    Random random;
    /**
     * Position in itemNames of the word that the check button expects and the speaker button
     * repeats.
     */
    private int index;
    /**
     * Position held before the last speakWord call. Only one step is kept: after previousSpeakWord
     * sets index to it, pressing previous again replays the same word.
     */
    private int previousIndex;
    private EditText editText;
    private ImageView speak;
    private ImageView check;
    private CardView wrongGif;
    private CardView trueGif;
    private ConstraintLayout mainLayout;
    private ImageView skipBtn;
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView backButton;
    private AppUtils utils;
    private SharedPref pref;
    /**
     * Stored language code as the branches read it: 0 French, 1 German, 2 Turkish, 3 Spanish, 4
     * Arabic, 5 Hindi, and any other value English.
     */
    private int selection;
    private CardView supportArabic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_skills);
        // The engine binds asynchronously and reports readiness through onInit on this activity. A
        // rate of 0.5 plays speech at half the normal speed.
        tts = new TextToSpeech(this, this);
        tts.setSpeechRate(0.5f);
        random = new Random();
        // Components first, so the stored language is known when the word list is chosen
        initializeComponents();
        // Only chooses the first word. Nothing is spoken until a button is pressed.
        initializeList();
        allClicks();

    }

    private void initializeComponents() {
        speak = findViewById(R.id.speaker);
        editText = findViewById(R.id.editText);
        check = findViewById(R.id.checkButton);
        wrongGif = findViewById(R.id.wrongGif);
        trueGif = findViewById(R.id.trueGif);
        mainLayout = findViewById(R.id.mainLayoutt);
        skipBtn = findViewById(R.id.skipBtn);
        nextButton = findViewById(R.id.nextButton);
        previousButton = findViewById(R.id.previousButton);
        backButton = findViewById(R.id.backButton);
        supportArabic = findViewById(R.id.supportArabic);
        utils = new AppUtils(this);
        pref = new SharedPref(this);
        // Read once per creation, so a changed language setting applies the next time this screen
        // is created.
        selection = pref.getLanguage();


        AdView mAdView = findViewById(R.id.layoutAdmob);
        // Ads load only when no purchase is recorded. Otherwise the banner is set to GONE so that
        // it takes no layout space.
        if (!ExtensionKt.isAlreadyPurchased()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    private void allClicks() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the pick is random, next can land on the same word again. With 10 words,
                // nextInt(10) repeats the current index one time in ten.
                speakWord();
                Log.d("this_", "Next " + itemNames[index]);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 or 1, previous behaves like next and picks a fresh random word
                // instead of stepping back.
                if (index == 0 || index == 1) {
                    speakWord();
                    Log.d("this_", "Previous If " + itemNames[index]);


                } else {
                    previousSpeakWord();
                    Log.d("this_", "Previous Else " + itemNames[index]);
                }

            }
        });
        // Tapping the background dismisses the feedback and notice cards before their timers hide
        // them.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trueGif.setVisibility(View.GONE);
                wrongGif.setVisibility(View.GONE);
                supportArabic.setVisibility(View.GONE);
            }
        });
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is queued with QUEUE_ADD, so quick taps would stack repeats. The button
                // is disabled right away, and this posted task enables it again one second later.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        speak.setEnabled(true);
                    }
                }, 1000);
                speak.setEnabled(false);
                speakCurrentWord();
            }
        });
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editTextValue = editText.getText().toString();
                // The match is exact apart from case. A trailing space or an empty field counts as
                // wrong.
                if (editTextValue.equalsIgnoreCase(itemNames[index])) {
                    wrongGif.setVisibility(View.GONE);
                    trueGif.setVisibility(View.VISIBLE);
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            trueGif.setVisibility(View.GONE);
                        }
                    }, 3000);
                    // A correct answer moves straight to a new random word, speaks it, and clears
                    // the field for the next attempt.
                    speakWord();
                    editText.setText("");
                } else {
                    // A wrong answer clears the field but leaves index unchanged, so the same word
                    // stays expected and the speaker can replay it.
                    editText.setText("");

                    wrongGif.setVisibility(View.VISIBLE);
                    trueGif.setVisibility(View.GONE);
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wrongGif.setVisibility(View.GONE);
                        }
                    }, 3000);

                }
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakWord();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongGif.getVisibility() == View.VISIBLE ||
                        trueGif.getVisibility() == View.VISIBLE) {
                    wrongGif.setVisibility(View.GONE);
                    trueGif.setVisibility(View.GONE);
                }
                // Calls the AppCompatActivity version directly rather than this class's override,
                // so the Arabic notice is not hidden by this path.
                WritingSkills.super.onBackPressed();
            }
        });
    }

    /**
     * Steps back to the word before the last speakWord: index takes previousIndex, so the check
     * then expects that word, and it is spoken again.
     */
    public void previousSpeakWord() {


        // Each branch reloads the same array that speakWord uses for this selection, so
        // previousIndex points into the list it came from.
        if (selection == 0) {
            itemNames = getResources().getStringArray(R.array.itemNameFrench);
            this.index = this.previousIndex;
            // No stop is issued first, so the word plays after any speech already in progress.
            tts.speak(itemNames[previousIndex], TextToSpeech.QUEUE_ADD, null, "speak");
            Log.d("LanguageSelection:", itemNames[previousIndex]);
        } else if (selection == 1) {
            itemNames = getResources().getStringArray(R.array.itemNamesGerman);
            this.index = this.previousIndex;
            tts.speak(itemNames[previousIndex], TextToSpeech.QUEUE_ADD, null, "speak");
            Log.d("LanguageSelection:", itemNames[previousIndex]);
        } else if (selection == 2) {
            itemNames = getResources().getStringArray(R.array.itemNamesTurkish);
            this.index = this.previousIndex;
            tts.speak(itemNames[previousIndex], TextToSpeech.QUEUE_ADD, null, "speak");
            Log.d("LanguageSelection:", itemNames[previousIndex]);
        } else if (selection == 3) {
            itemNames = getResources().getStringArray(R.array.itemNamesSpanish);
            this.index = this.previousIndex;
            tts.speak(itemNames[previousIndex], TextToSpeech.QUEUE_ADD, null, "speak");
            Log.d("LanguageSelection:", itemNames[previousIndex]);
        } else if (selection == 4) {
            itemNames = getResources().getStringArray(R.array.itemNamesArabic);
            this.index = this.previousIndex;
            tts.speak(itemNames[previousIndex], TextToSpeech.QUEUE_ADD, null, "speak");
            Log.d("LanguageSelection:", itemNames[previousIndex]);
            // For Arabic, the notice card is shown with the word and hidden four seconds later.
            supportArabic.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    supportArabic.setVisibility(View.GONE);
                }
            }, 4000);
        } else if (selection == 5) {
            itemNames = getResources().getStringArray(R.array.itemNamesHindi);
            this.index = this.previousIndex;
            tts.speak(itemNames[previousIndex], TextToSpeech.QUEUE_ADD, null, "speak");
            Log.d("LanguageSelection:", itemNames[previousIndex]);
        } else {
            itemNames = getResources().getStringArray(R.array.itemNamesEnglish);
            this.index = this.previousIndex;
            tts.speak(itemNames[previousIndex], TextToSpeech.QUEUE_ADD, null, "speak");
            Log.d("LanguageSelection:", itemNames[previousIndex]);
        }
    }

    /**
     * Moves to a new word: stops any current speech, reloads the selected language's array, saves
     * index into previousIndex, draws a random index and speaks that word.
     */
    private void speakWord() {
        if (tts != null) {
            // Stopping first lets the new word play at once instead of waiting behind the old one
            // in the queue.
            if (tts.isSpeaking()) {
                tts.stop();
            }
        }



        if (selection == 0) {
            itemNames = getResources().getStringArray(R.array.itemNameFrench);
            this.previousIndex = this.index;
            // nextInt(length) yields 0 to length-1; with 50 words that is 0 to 49. An empty array
            // would make nextInt throw IllegalArgumentException.
            this.index = random.nextInt(itemNames.length);
            tts.speak(itemNames[index], TextToSpeech.QUEUE_ADD, null, "speak");

        } else if (selection == 1) {
            itemNames = getResources().getStringArray(R.array.itemNamesGerman);
            this.previousIndex = this.index;
            this.index = random.nextInt(itemNames.length);
            tts.speak(itemNames[index], TextToSpeech.QUEUE_ADD, null, "speak");

        } else if (selection == 2) {
            itemNames = getResources().getStringArray(R.array.itemNamesTurkish);
            this.previousIndex = this.index;
            this.index = random.nextInt(itemNames.length);
            tts.speak(itemNames[index], TextToSpeech.QUEUE_ADD, null, "speak");

        } else if (selection == 3) {
            itemNames = getResources().getStringArray(R.array.itemNamesSpanish);
            this.previousIndex = this.index;
            this.index = random.nextInt(itemNames.length);
            tts.speak(itemNames[index], TextToSpeech.QUEUE_ADD, null, "speak");

        } else if (selection == 4) {
            itemNames = getResources().getStringArray(R.array.itemNamesArabic);
            this.previousIndex = this.index;
            this.index = random.nextInt(itemNames.length);
            tts.speak(itemNames[index], TextToSpeech.QUEUE_ADD, null, "speak");
            supportArabic.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    supportArabic.setVisibility(View.GONE);
                }
            }, 4000);


        } else if (selection == 5) {
            itemNames = getResources().getStringArray(R.array.itemNamesHindi);
            this.previousIndex = this.index;
            this.index = random.nextInt(itemNames.length);
            tts.speak(itemNames[index], TextToSpeech.QUEUE_ADD, null, "speak");
            Log.d("Hindi", itemNames[index]);

        } else {
            itemNames = getResources().getStringArray(R.array.itemNamesEnglish);
            this.previousIndex = this.index;
            this.index = random.nextInt(itemNames.length);
            tts.speak(itemNames[index], TextToSpeech.QUEUE_ADD, null, "speak");

        }


    }

    /**
     * Picks the first expected word for the stored language without speaking it. For Arabic it
     * also shows the notice card for four seconds.
     */
    private void initializeList() {
        if (selection == 0) {
            itemNames = getResources().getStringArray(R.array.itemNameFrench);
            this.index = random.nextInt(itemNames.length);
            // Starting previousIndex equal to index means a previous press before any next, with
            // index at 2 or more, replays the first word.
            this.previousIndex = this.index;


        } else if (selection == 1) {
            itemNames = getResources().getStringArray(R.array.itemNamesGerman);
            this.index = random.nextInt(itemNames.length);
            this.previousIndex = this.index;
        } else if (selection == 2) {
            itemNames = getResources().getStringArray(R.array.itemNamesTurkish);
            this.index = random.nextInt(itemNames.length);
            this.previousIndex = this.index;
        } else if (selection == 3) {
            itemNames = getResources().getStringArray(R.array.itemNamesSpanish);
            this.index = random.nextInt(itemNames.length);
            this.previousIndex = this.index;
        } else if (selection == 4) {
            itemNames = getResources().getStringArray(R.array.itemNamesArabic);
            this.index = random.nextInt(itemNames.length);
            this.previousIndex = this.index;

            supportArabic.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    supportArabic.setVisibility(View.GONE);
                }
            }, 4000);


        } else if (selection == 5) {
            itemNames = getResources().getStringArray(R.array.itemNamesHindi);
            this.index = random.nextInt(itemNames.length);
            this.previousIndex = this.index;

            Log.d("Hindi", itemNames[index]);

        } else {
            itemNames = getResources().getStringArray(R.array.itemNamesEnglish);
            this.index = random.nextInt(itemNames.length);

        }

    }
    /**
     * Repeats the expected word without changing index. It is queued behind any speech already
     * playing.
     */
    private void speakCurrentWord() {
        tts.speak(itemNames[index], TextToSpeech.QUEUE_ADD, null, "speak");

    }

    /**
     * System back hides the result cards and the Arabic notice, but only when a result card is
     * visible, and then finishes the screen as usual.
     */
    @Override
    public void onBackPressed() {
        if (wrongGif.getVisibility() == View.VISIBLE ||
                trueGif.getVisibility() == View.VISIBLE) {
            wrongGif.setVisibility(View.GONE);
            trueGif.setVisibility(View.GONE);
            supportArabic.setVisibility(View.GONE);
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Unbinds the speech engine, so its service connection does not outlive the screen.
        tts.shutdown();
        super.onDestroy();
    }

    /**
     * Called when the engine is ready or has failed. On success, the stored voice, language code
     * and language are passed to utils.setVoice. On ERROR a long toast is shown, and any other
     * status is ignored.
     */
    @Override
    public void onInit(int status) {
        // Words spoken before this success callback arrives depend on the engine's default voice.
        if (status == TextToSpeech.SUCCESS) {

            utils.setVoice(tts,
                    AppUtils.Companion.getSELECTED_VOICE(),
                    AppUtils.Companion.getSELECTED_LANG_CODE(),
                    AppUtils.Companion.getSELECTED_LANGUAGE());

        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(this, "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }

    }
}
