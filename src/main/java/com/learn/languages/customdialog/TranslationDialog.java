/*
 * Shows a small, title-less popup for one translated sentence, placed near the top-right, with
 * buttons to copy, speak or share it. onCreate builds the view, creates an AppUtils helper and a
 * TextToSpeech engine, and routes all three buttons to onClick. The engine calls onInit once
 * bound, which applies the selected voice and language. Copy and share dismiss the dialog, and
 * onStop then shuts the engine down.
 */
package com.learn.languages.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.learn.languages.R;
import com.learn.languages.utilities.AppUtils;

public class TranslationDialog extends Dialog implements android.view.View.OnClickListener, TextToSpeech.OnInitListener {

    private String sentence;
    private AppUtils appUtils;
    TextToSpeech textToSpeech;
    Activity activity;


    /**
     * The activity is kept separately because the clipboard, share chooser, toast and speech
     * engine are all reached through it.
     */
    public TranslationDialog(Activity activity, String sentence) {
        super(activity);
        this.sentence = sentence;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.translation_dialog);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        // set the position
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With END gravity, x is measured in from the right edge, so the box sits 50 px left of it
        // and 550 px below the top.
        params.gravity = Gravity.END|Gravity.TOP;
        params.x = 50;
        params.y = 550;

        ImageButton shareButton = findViewById(R.id.share);
        ImageButton copyButton = findViewById(R.id.copy);
        ImageButton speakButton = findViewById(R.id.speak);


        appUtils = new AppUtils(activity); // to determine which language should be spoken

        // Binding is asynchronous: onInit runs later with the result, and until then no voice has
        // been applied.
        textToSpeech = new TextToSpeech(activity, this,"com.google.android.tts");

        // click listeners
        shareButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        speakButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.copy: {
                ClipboardManager clipboard = (ClipboardManager)
                        activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", sentence);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "copied to clipboard!", Toast.LENGTH_SHORT).show();
                // Dismissing triggers onStop, which shuts the speech engine down, so copy and
                // share both end any speaking.
                dismiss();
                break;
            }
            case R.id.speak: {
                // QUEUE_FLUSH drops anything still playing, so repeated taps restart the sentence
                // rather than queue it; the dialog stays open.
                textToSpeech.speak(sentence,TextToSpeech.QUEUE_FLUSH,null,"speak");
                break;
            }
            case R.id.share: {
                shareText(sentence);
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onInit(int status) {
        // Any status other than ERROR counts as ready; on ERROR no voice is set and nothing is
        // retried.
        if (status != TextToSpeech.ERROR) {
            appUtils.setVoice(textToSpeech, AppUtils.Companion.getSELECTED_VOICE(), AppUtils.Companion.getSELECTED_LANG_CODE(), AppUtils.Companion.getSELECTED_LANGUAGE());
        }
    }

    /**
     * Runs when the dialog is dismissed. Each tap on the translation makes a new dialog, so its
     * speech engine is unbound here.
     */
    @Override
    protected void onStop() {
        textToSpeech.shutdown();
        super.onStop();
    }

    private void shareText(String sentence) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        intent.putExtra(Intent.EXTRA_TEXT, sentence);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
