/*
 * Runs a timed multiple-choice quiz in the language read from AppUtils. onCreate loads any empty
 * question store, takes the selected language's questions, shuffles them and shows them one at a
 * time through updateQueAndOptions, each with a 40-second countdown. Tapping an option marks it
 * right or wrong, disables all four options and opens a dialog. That dialog's Next button advances
 * qid, updates the tallies, shows the next question and restores the option views. qid indexes the
 * shuffled list, totalQuestion ends the quiz after ten displays, and correctValue and wrongValue
 * carry the result to PlayAgain; a correct answer on the list's last entry opens GameWon instead.
 */
package com.learn.languages.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.learn.languages.Function.ExtensionKt;
import com.learn.languages.R;
import com.learn.languages.ads.ShowBanners;
import com.learn.languages.dbHelper.ArabicQuestionsDb;
import com.learn.languages.dbHelper.EnglishQuestionsDb;
import com.learn.languages.dbHelper.FrenchQuestionsDb;
import com.learn.languages.dbHelper.GermanQuestionsDb;
import com.learn.languages.dbHelper.HindiQuestionsDb;
import com.learn.languages.dbHelper.SpanishQuestionsDb;
import com.learn.languages.dbHelper.TurkishQuestionsDb;
import com.learn.languages.model.TriviaQuestion;
import com.learn.languages.utilities.AppUtils;

import java.util.Collections;
import java.util.List;

//Initialize all variables related to quiz activity
public class QuizActivity extends AppCompatActivity {
    private TextView questionText, textA, textB, textC, textD, timeText, coinText;
    private RelativeLayout optionA, optionB, optionC, optionD;
    /**
     * qid is the index of currentQuestion in list and rises only in a dialog's Next handler.
     * timeValue is the seconds shown on screen and is reset to 40 for each question. totalQuestion
     * is the 1-based number of the next display. correctValue and wrongValue are the tallies sent
     * to PlayAgain.
     */
    private int qid, timeValue = 40, totalQuestion = 1, correctValue, wrongValue;
    /**
     * One helper per language; onCreate opens all seven and loads any that are empty, though only
     * the selected one supplies list.
     */
    private EnglishQuestionsDb englishQuestionsDb;
    private ArabicQuestionsDb arabicQuestionsDb;
    private TurkishQuestionsDb turkishQuestionsDb;
    private SpanishQuestionsDb spanishQuestionsDb;
    private GermanQuestionsDb germanQuestionsDb;
    private FrenchQuestionsDb frenchQuestionsDb;
    private HindiQuestionsDb hindiQuestionsDb;

    private TriviaQuestion currentQuestion;
    /**
     * Questions of the selected language in shuffled order; qid indexes it, so the order stays
     * fixed while this activity lives.
     */
    private List<TriviaQuestion> list;
    private CountDownTimer countDownTimer;
    /**
     * Answering an option hides its mark and shows its finalResult icon (tick or cross); a
     * dialog's Next puts all eight back.
     */
    private ImageView markA, markB, markC, markD, finalResultA, finalResultB, finalResultC, finalResultD, backButton;

    private String selectedLanguage;
    private AppUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);


        // Views must be bound before the timer, the ad view and the listeners below use them.
        initializeWidgets();


        //Check questions database on device of all language
        englishQuestionsDb = new EnglishQuestionsDb(this);
        // Each helper's writable database is opened before getAllOfTheQuestions is queried on it
        // below.
        englishQuestionsDb.getWritableDatabase();

        arabicQuestionsDb =new ArabicQuestionsDb(this);
        arabicQuestionsDb.getWritableDatabase();

        frenchQuestionsDb=new FrenchQuestionsDb(this);
        frenchQuestionsDb.getWritableDatabase();

        germanQuestionsDb=new GermanQuestionsDb(this);
        germanQuestionsDb.getWritableDatabase();

        hindiQuestionsDb=new HindiQuestionsDb(this);
        hindiQuestionsDb.getWritableDatabase();

        spanishQuestionsDb=new SpanishQuestionsDb(this);
        spanishQuestionsDb.getWritableDatabase();

        turkishQuestionsDb =new TurkishQuestionsDb(this);
        turkishQuestionsDb.getWritableDatabase();

        utils = new AppUtils(this);
        // The language name is read once; any value not matched below, including "English", falls
        // through to the English questions.
        selectedLanguage= AppUtils.Companion.getSELECTED_LANGUAGE();

        // The load method is called only while the store reports zero questions, so later launches
        // skip it.
        if (englishQuestionsDb.getAllOfTheQuestions().size() == 0) {
            englishQuestionsDb.allQuestionEnglish();
        }

        if (arabicQuestionsDb.getAllOfTheQuestions().size() == 0) {
            arabicQuestionsDb.allQuestionArabic();
        }

        if (frenchQuestionsDb.getAllOfTheQuestions().size() == 0) {
            frenchQuestionsDb.allQuestionFrench();
        }

        if (germanQuestionsDb.getAllOfTheQuestions().size() == 0) {
            germanQuestionsDb.allQuestionGerman();
        }

        if (hindiQuestionsDb.getAllOfTheQuestions().size() == 0) {
            hindiQuestionsDb.allQuestionHindi();
        }

        if (spanishQuestionsDb.getAllOfTheQuestions().size() == 0) {
            spanishQuestionsDb.allQuestionSpanish();
        }

        if (turkishQuestionsDb.getAllOfTheQuestions().size() == 0) {
            turkishQuestionsDb.allQuestionTurkish();
        }
        //Pick the questions of the selected language
        if (selectedLanguage.equals("French")){
            list = frenchQuestionsDb.getAllOfTheQuestions();
        }
        else if (selectedLanguage.equals("German")){
            list = germanQuestionsDb.getAllOfTheQuestions();
        }
        else if (selectedLanguage.equals("Turkish")){
            list = turkishQuestionsDb.getAllOfTheQuestions();
        }
        else if (selectedLanguage.equals("Spanish")){
            list = spanishQuestionsDb.getAllOfTheQuestions();
        }
        else if (selectedLanguage.equals("Hindi")){
            list = hindiQuestionsDb.getAllOfTheQuestions();
        }
        else if (selectedLanguage.equals("Arabic")){
            list = arabicQuestionsDb.getAllOfTheQuestions();
        }
        else {
            list = englishQuestionsDb.getAllOfTheQuestions();
        }
        //Shuffle the questions of the selected language
        Collections.shuffle(list);
        currentQuestion = list.get(qid);

        //Countdown of 40 seconds per question
        countDownTimer = new CountDownTimer(44000, 1000) {
            @Override
            public void onTick(long l) {
                timeText.setText(String.valueOf(timeValue) + "\"");
                timeValue--;
                // A time-out is counted as wrong here, before the dialog, so timeUpDialog's Next
                // does not add to wrongValue again.
                if (timeValue == -1) {
                    wrongValue++;
                    disableButton();
                    timeUpDialog();
                }
            }

            //when the timer runs out, refresh the question and restart the timer
            @Override
            public void onFinish() {
                // qid is not advanced here, so the same currentQuestion is shown again. It still
                // uses one of the ten slots in totalQuestion.
                updateQueAndOptions();
            }
        };
        //countdown timer start
        countDownTimer.start();

        //show the current question and its options
        updateQueAndOptions();

        //set click listeners on all options
        optionA.setOnClickListener(this::buttonA);
        // Each option gets its own handler; the four handlers differ only in which option text
        // they compare with getAnswer.
        optionB.setOnClickListener(this::buttonB);
        optionC.setOnClickListener(this::buttonC);
        optionD.setOnClickListener(this::buttonD);
        // The on-screen back button goes through the same confirm dialog as the system back key.
        backButton.setOnClickListener(v -> backPressedDialog());

    }



    private void initializeWidgets() {
        questionText = findViewById(R.id.triviaQuestion);
        optionA = findViewById(R.id.optionA);
        optionB = findViewById(R.id.optionB);
        optionC = findViewById(R.id.optionC);
        optionD = findViewById(R.id.optionD);

        textA = findViewById(R.id.textA);
        textB = findViewById(R.id.textB);
        textC = findViewById(R.id.textC);
        textD = findViewById(R.id.textD);

        markA = findViewById(R.id.markA);
        markB = findViewById(R.id.markB);
        markC = findViewById(R.id.markC);
        markD = findViewById(R.id.markD);

        timeText = findViewById(R.id.timeText);
        finalResultA = findViewById(R.id.finalResultA);
        finalResultB = findViewById(R.id.finalResultB);
        finalResultC = findViewById(R.id.finalResultC);
        finalResultD = findViewById(R.id.finalResultD);

        coinText = findViewById(R.id.coinText);
        backButton = findViewById(R.id.backButton);
        // The banner is hidden when ExtensionKt.isAlreadyPurchased returns true; otherwise an ad
        // request is loaded into it.
        AdView mAdView = findViewById(R.id.layoutAdmob);
        //call ads on quiz screen admob
        if (!ExtensionKt.isAlreadyPurchased()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Called at start, on each Next and from the timer's onFinish. Callers must set
     * currentQuestion first. Once more than ten questions have been shown it ends the quiz;
     * otherwise it shows the question and restarts the countdown from 40.
     */
    public void updateQueAndOptions() {
        //if total question are more then 10
        if (totalQuestion > 10) {
            gameLostPlayAgain();
        } else {
            //else update question text and options
            questionText.setText(currentQuestion.getQuestion());
            textA.setText(currentQuestion.getOptA());
            textB.setText(currentQuestion.getOptB());
            textC.setText(currentQuestion.getOptC());
            textD.setText(currentQuestion.getOptD());

            // timeValue is reset before the restart so the first tick of the new countdown shows
            // 40.
            timeValue = 40;
            // Cancelling before starting keeps a single countdown driving onTick; this also
            // replaces the countdown started in onCreate.
            countDownTimer.cancel();
            countDownTimer.start();
            // Shows the number of the question now on screen, e.g. "3/10" on the third display,
            // before totalQuestion moves on to 4.
            coinText.setText(String.valueOf(totalQuestion) + "/10");
            totalQuestion++;
        }
    }

   //if you click on option A
    public void buttonA(View view) {

        // Correctness is exact string equality between this option's text and the stored answer.
        if (currentQuestion.getOptA().equals(currentQuestion.getAnswer())) {
            //If answer is correct
            optionA.setBackgroundResource(R.drawable.ic_correct_box);
            finalResultA.setVisibility(View.VISIBLE);
            finalResultA.setImageResource(R.drawable.ic_tick);
            textA.setTextColor(getResources().getColor(R.color.white));
            markA.setVisibility(View.GONE);
            // This holds while another question remains in list. A correct answer on the final
            // entry skips the dialog and goes to GameWon without the tallies. Example: with an
            // 8-question list, a correct answer at qid 7 opens GameWon.
            if (qid < list.size() - 1) {
                disableButton();
                correctDialog();

            } else {
                gameWon();
            }
        } else {
            //If answer is wrong
            optionA.setBackgroundResource(R.drawable.ic_wrong_box);
            finalResultA.setVisibility(View.VISIBLE);
            finalResultA.setImageResource(R.drawable.ic_cross);
            markA.setVisibility(View.GONE);
            textA.setTextColor(getResources().getColor(R.color.white));
            // Options are disabled before the dialog so a second tap cannot score the same
            // question again; onResume also reads this state.
            disableButton();
            wrongDialog();
        }
    }
    //if you click on option B
    public void buttonB(View view) {

        // Same steps as buttonA, applied to option B's views.
        if (currentQuestion.getOptB().equals(currentQuestion.getAnswer())) {
            //If answer is correct
            optionB.setBackgroundResource(R.drawable.ic_correct_box);
            finalResultB.setVisibility(View.VISIBLE);
            finalResultB.setImageResource(R.drawable.ic_tick);
            textB.setTextColor(getResources().getColor(R.color.white));
            markB.setVisibility(View.GONE);
            if (qid < list.size() - 1) {
                disableButton();
               correctDialog();
            } else {
                gameWon();
            }
        } else {
            //If answer is wrong
            optionB.setBackgroundResource(R.drawable.ic_wrong_box);
            finalResultB.setVisibility(View.VISIBLE);
            finalResultB.setImageResource(R.drawable.ic_cross);
            markB.setVisibility(View.GONE);
            textB.setTextColor(getResources().getColor(R.color.white));
            disableButton();
            wrongDialog();
        }

    }
    //if you click on option C
    public void buttonC(View view) {

        // Same steps as buttonA, applied to option C's views.
        if (currentQuestion.getOptC().equals(currentQuestion.getAnswer())) {
            //If answer is correct
            optionC.setBackgroundResource(R.drawable.ic_correct_box);
            finalResultC.setVisibility(View.VISIBLE);
            finalResultC.setImageResource(R.drawable.ic_tick);
            markC.setVisibility(View.GONE);
            textC.setTextColor(getResources().getColor(R.color.white));
            if (qid < list.size() - 1) {
                disableButton();
                correctDialog();
            } else {
                gameWon();
            }
        } else {
            //If answer is wrong
            optionC.setBackgroundResource(R.drawable.ic_wrong_box);
            finalResultC.setVisibility(View.VISIBLE);
            finalResultC.setImageResource(R.drawable.ic_cross);
            markC.setVisibility(View.GONE);
            textC.setTextColor(getResources().getColor(R.color.white));
            disableButton();
            wrongDialog();
        }

    }

    //if you click on option D
    public void buttonD(View view) {

        // Same steps as buttonA, applied to option D's views.
        if (currentQuestion.getOptD().equals(currentQuestion.getAnswer())) {
            //If answer is correct
            optionD.setBackgroundResource(R.drawable.ic_correct_box);
            finalResultD.setVisibility(View.VISIBLE);
            finalResultD.setImageResource(R.drawable.ic_tick);
            markD.setVisibility(View.GONE);
            textD.setTextColor(getResources().getColor(R.color.white));
            if (qid < list.size() - 1) {
                disableButton();
                correctDialog();
            } else {
                gameWon();
            }
        } else {
            //If answer is wrong
            optionD.setBackgroundResource(R.drawable.ic_wrong_box);
            finalResultD.setVisibility(View.VISIBLE);
            finalResultD.setImageResource(R.drawable.ic_cross);
            markD.setVisibility(View.GONE);
            textD.setTextColor(getResources().getColor(R.color.white));
            disableButton();
            wrongDialog();
        }

    }

   //last question of the list answered correctly
    public void gameWon() {
        startActivity(new Intent(this, GameWon.class));
        ShowBanners.showInterstitial();
        // finish takes the quiz off the back stack, so Back from GameWon does not return to the
        // ended quiz.
        finish();
    }

   //quiz over, show the result
    public void gameLostPlayAgain() {
        Intent intent = new Intent(this, PlayAgain.class);
        // The tallies go out under the keys "correct" and "wrong"; PlayAgain must read the same
        // keys.
        intent.putExtra("correct", correctValue);
        intent.putExtra("wrong", wrongValue);
        startActivity(intent);
        ShowBanners.showInterstitial();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both onStop and onPause cancel the countdown, so no tick updates the views or opens a
        // dialog while the activity is hidden.
        countDownTimer.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        // Restarts the countdown that onPause cancelled, unless an answer dialog holds the
        // question; then Next starts it through updateQueAndOptions.
        super.onResume();
        if (optionA.isEnabled()) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }
    //if you press on back button
    @Override
    public void onBackPressed() {
        // The system back key only opens the confirm dialog; the activity leaves only through that
        // dialog's Yes button.
        backPressedDialog();
    }

    //When time is up
    public void timeUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout must contain an ImageView with id dialogNext, because its click listener is
        // the only way on to the next question.
        View view = getLayoutInflater().inflate(R.layout.dialog_timeup, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so only Next closes it: Back or a tap outside would leave the quiz
        // stopped on this question.
        alertDialog.setCancelable(false);
        alertDialog.show();
        // Makes the window behind the custom layout transparent, so only the inflated view is
        // drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // onPause is called directly to cancel the countdown while the dialog is open; Next
        // restarts it through updateQueAndOptions.
        onPause();
        ImageView dialogNext = view.findViewById(R.id.dialogNext);
        dialogNext.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            // Advances to the next shuffled question and sets currentQuestion before
            // updateQueAndOptions reads it; no tally changes here because onTick already counted
            // the miss.
            qid++;
            currentQuestion = list.get(qid);
            updateQueAndOptions();
            // After the new text is shown, backgrounds, enabled state, icons and text colours
            // return to the unanswered look.
            resetColor();
            enableButton();
            // This is true whenever any option was marked; then all eight icons are reset, not
            // only those of the option that changed.
            if ((finalResultA.getVisibility() == View.VISIBLE) || (finalResultB.getVisibility() == View.VISIBLE)
                    || (finalResultC.getVisibility() == View.VISIBLE) || (finalResultD.getVisibility() == View.VISIBLE) || (markA.getVisibility() == View.GONE) || (markB.getVisibility() == View.GONE) || (markC.getVisibility() == View.GONE) || (markD.getVisibility() == View.GONE)) {
                finalResultA.setVisibility(View.GONE);
                finalResultB.setVisibility(View.GONE);
                finalResultC.setVisibility(View.GONE);
                finalResultD.setVisibility(View.GONE);
                markA.setVisibility(View.VISIBLE);
                markB.setVisibility(View.VISIBLE);
                markC.setVisibility(View.VISIBLE);
                markD.setVisibility(View.VISIBLE);
            }
            // The answered option's text was turned white, so all four texts go back to black.
            textA.setTextColor(getResources().getColor(R.color.black));
            textB.setTextColor(getResources().getColor(R.color.black));
            textC.setTextColor(getResources().getColor(R.color.black));
            textD.setTextColor(getResources().getColor(R.color.black));
        });
    }

    //if answer is correct dialog
    public void correctDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_correct, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancels the countdown while the player reads the result; the next start comes from
        // updateQueAndOptions.
        onPause();
        ImageView dialogNext = view.findViewById(R.id.dialogNext);
        dialogNext.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            qid++;
            // The correct tally rises only when Next is tapped, and on the final Next it is raised
            // before updateQueAndOptions sends the totals to PlayAgain.
            correctValue++;
            currentQuestion = list.get(qid);
            updateQueAndOptions();
            resetColor();
            enableButton();
            if ((finalResultA.getVisibility() == View.VISIBLE) || (finalResultB.getVisibility() == View.VISIBLE)
                    || (finalResultC.getVisibility() == View.VISIBLE) || (finalResultD.getVisibility() == View.VISIBLE) || (markA.getVisibility() == View.GONE) || (markB.getVisibility() == View.GONE) || (markC.getVisibility() == View.GONE) || (markD.getVisibility() == View.GONE)) {
                finalResultA.setVisibility(View.GONE);
                finalResultB.setVisibility(View.GONE);
                finalResultC.setVisibility(View.GONE);
                finalResultD.setVisibility(View.GONE);
                markA.setVisibility(View.VISIBLE);
                markB.setVisibility(View.VISIBLE);
                markC.setVisibility(View.VISIBLE);
                markD.setVisibility(View.VISIBLE);
            }
            textA.setTextColor(getResources().getColor(R.color.black));
            textB.setTextColor(getResources().getColor(R.color.black));
            textC.setTextColor(getResources().getColor(R.color.black));
            textD.setTextColor(getResources().getColor(R.color.black));
        });
    }

    //if answer is wrong
    public void wrongDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_wrong, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        onPause();
        ImageView dialogNext = view.findViewById(R.id.dialogNext);
        dialogNext.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            qid++;
            // Counted at Next, like correctValue, so a wrong answer on the tenth question is
            // included in the totals sent to PlayAgain.
            wrongValue++;
            currentQuestion = list.get(qid);
            updateQueAndOptions();
            resetColor();
            enableButton();

            if ((finalResultA.getVisibility() == View.VISIBLE) || (finalResultB.getVisibility() == View.VISIBLE)
                    || (finalResultC.getVisibility() == View.VISIBLE) || (finalResultD.getVisibility() == View.VISIBLE) || (markA.getVisibility() == View.GONE) || (markB.getVisibility() == View.GONE) || (markC.getVisibility() == View.GONE) || (markD.getVisibility() == View.GONE)) {
                finalResultA.setVisibility(View.GONE);
                finalResultB.setVisibility(View.GONE);
                finalResultC.setVisibility(View.GONE);
                finalResultD.setVisibility(View.GONE);
                markA.setVisibility(View.VISIBLE);
                markB.setVisibility(View.VISIBLE);
                markC.setVisibility(View.VISIBLE);
                markD.setVisibility(View.VISIBLE);
            }

            textA.setTextColor(getResources().getColor(R.color.black));
            textB.setTextColor(getResources().getColor(R.color.black));
            textC.setTextColor(getResources().getColor(R.color.black));
            textD.setTextColor(getResources().getColor(R.color.black));
        });
    }

    /**
     * Restores the neutral background that each option had before it was marked correct or wrong.
     */
    public void resetColor() {
        optionA.setBackgroundResource(R.drawable.ic_q_option_bg);
        optionB.setBackgroundResource(R.drawable.ic_q_option_bg);
        optionC.setBackgroundResource(R.drawable.ic_q_option_bg);
        optionD.setBackgroundResource(R.drawable.ic_q_option_bg);
    }

    /**
     * Disabled options ignore taps; onResume checks optionA's state to tell whether an answer
     * dialog is waiting.
     */
    public void disableButton() {
        optionA.setEnabled(false);
        optionB.setEnabled(false);
        optionC.setEnabled(false);
        optionD.setEnabled(false);
    }

    /**
     * Called from each Next handler so the new question can be answered.
     */
    public void enableButton() {
        optionA.setEnabled(true);
        optionB.setEnabled(true);
        optionC.setEnabled(true);
        optionD.setEnabled(true);
    }

    private void backPressedDialog() {
        // This dialog stays cancelable, and the countdown is not stopped while it is open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Exit");
        builder.setMessage("You want to exit quiz?");

        // super.onBackPressed runs the base activity's back handling and skips this class's
        // override, which would only reopen this dialog.
        builder.setPositiveButton("Yes", (dialog, which) -> super.onBackPressed());
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
    }

}
