/*
 * Keeps twelve fixed English grammar questions in the TQ table of EnglishQuestions.db.
 * allQuestionEnglish writes them in one transaction, and getAllOfTheQuestions reads every row back
 * as TriviaQuestion objects. Nothing here checks for rows already present, so each call of
 * allQuestionEnglish adds the twelve again. Both methods close the database they open.
 */
package com.learn.languages.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.learn.languages.model.TriviaQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The English questions, the quiz's table when no other language is selected.
 */
public class EnglishQuestionsDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "EnglishQuestions.db";
    /**
     * Raising this makes onUpgrade drop the table, questions included, on the next open, so the
     * questions must be written again.
     */
    private static final int DB_VERSION = 3;
    private static final String TABLE_NAME = "TQ";
    /**
     * AUTOINCREMENT fills _UID, so inserts leave it out and ids start at 1.
     */
    private static final String UID = "_UID";
    private static final String QUESTION = "QUESTION";
    private static final String OPTA = "OPTA";
    private static final String OPTB = "OPTB";
    private static final String OPTC = "OPTC";
    private static final String OPTD = "OPTD";
    private static final String ANSWER = "ANSWER";
    /**
     * The question, the four options and the answer are all text, and ANSWER holds the text of the
     * right option, not a letter.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            UID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
            QUESTION + " VARCHAR(255), " +
            OPTA + " VARCHAR(255), " +
            OPTB + " VARCHAR(255), " +
            OPTC + " VARCHAR(255), " +
            OPTD + " VARCHAR(255), " +
            ANSWER + " VARCHAR(255));";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public EnglishQuestionsDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Data is thrown away, not migrated: an upgrade, for example from 2 to 3, leaves an empty
        // table.
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    public void allQuestionEnglish() {
        ArrayList<TriviaQuestion> allQuestions = new ArrayList<>();
        allQuestions.add(new TriviaQuestion("I have ……… apples than you.",
                "much", "more", "most", "many", "more"));//1
        allQuestions.add(new TriviaQuestion("She ……… to school every day.",
                "go", "going", "goes", "gone", "goes"));//2
        allQuestions.add(new TriviaQuestion("They ……… football yesterday.",
                "play", "played", "playing", "plays", "played"));//3
        allQuestions.add(new TriviaQuestion("Is there ……… milk in the fridge?",
                "any", "many", "a", "few", "any"));//4
        allQuestions.add(new TriviaQuestion("The book is ……… the table.",
                "at", "on", "in", "to", "on"));//5
        allQuestions.add(new TriviaQuestion("We have lived here ……… 2010.",
                "for", "since", "from", "during", "since"));//6
        allQuestions.add(new TriviaQuestion("He is ……… honest man.",
                "a", "an", "the", "some", "an"));//7
        allQuestions.add(new TriviaQuestion("I will call you ……… I arrive.",
                "when", "while", "until", "what", "when"));//8
        allQuestions.add(new TriviaQuestion("This is the ……… film I have ever seen.",
                "good", "better", "best", "well", "best"));//9
        allQuestions.add(new TriviaQuestion("Where ……… you born?",
                "was", "were", "are", "is", "were"));//10
        allQuestions.add(new TriviaQuestion("Can you tell me ……… the station is?",
                "who", "where", "which", "whose", "where"));//11
        allQuestions.add(new TriviaQuestion("If it rains, we ……… at home.",
                "stay", "stayed", "will stay", "would stayed", "will stay"));//12
        addAllQuestions(allQuestions);
    }

    private void addAllQuestions(ArrayList<TriviaQuestion> allQuestions) {
        SQLiteDatabase db = getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back every
        // insert made so far.
        db.beginTransaction();
        try {
            // One ContentValues serves every row; each put replaces the same six keys, so no value
            // carries over from the row before.
            ContentValues values = new ContentValues();
            for (TriviaQuestion question : allQuestions) {
                values.put(QUESTION, question.getQuestion());
                values.put(OPTA, question.getOptA());
                values.put(OPTB, question.getOptB());
                values.put(OPTC, question.getOptC());
                values.put(OPTD, question.getOptD());
                values.put(ANSWER, question.getAnswer());
                // insert reports a failed row by returning -1 instead of throwing, so one failed
                // row does not stop the loop.
                db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction runs even after an exception and commits only when the transaction
            // was marked successful; close then releases the connection.
            db.endTransaction();
            db.close();
        }
    }

    public List<TriviaQuestion> getAllOfTheQuestions() {
        List<TriviaQuestion> questions = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The order of this projection fixes the cursor indexes read below, from 0 for _UID to 6
        // for ANSWER.
        Cursor cursor = db.query(TABLE_NAME, new String[]{UID, QUESTION, OPTA, OPTB, OPTC, OPTD, ANSWER},
                null, null, null, null, null);
        // An empty table gives an empty list, not null.
        while (cursor.moveToNext()) {
            TriviaQuestion question = new TriviaQuestion();
            question.setId(cursor.getInt(0));
            question.setQuestion(cursor.getString(1));
            question.setOptA(cursor.getString(2));
            question.setOptB(cursor.getString(3));
            question.setOptC(cursor.getString(4));
            question.setOptD(cursor.getString(5));
            question.setAnswer(cursor.getString(6));
            questions.add(question);
        }
        cursor.close();
        db.close();
        return questions;
    }
}
