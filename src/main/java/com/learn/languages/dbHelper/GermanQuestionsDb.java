/*
 * Keeps a fixed bank of German multiple-choice trivia questions in a local SQLite table and reads
 * them back as TriviaQuestion objects. allQuestionGerman builds the whole list in memory and hands
 * it to addAllQuestions, which writes every row inside one transaction. getAllOfTheQuestions later
 * queries the same table and rebuilds each object by column position. onCreate only makes an empty
 * table, so allQuestionGerman has to run before a read returns anything. Both the write and the
 * read close the helper's database when done, so each call opens it again.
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
 * The framework calls onCreate the first time the database file is opened, and onUpgrade when the
 * version stored in the file is lower than DB_VERSION.
 */
public class GermanQuestionsDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "GermanQuestions.db";
    /**
     * Raising this number makes the next open run onUpgrade. That drops the table and every stored
     * question, so it stays empty until the questions are inserted again.
     */
    private static final int DB_VERSION = 3;
    private static final String TABLE_NAME = "TQ";
    private static final String UID = "_UID";
    private static final String QUESTION = "QUESTION";
    private static final String OPTA = "OPTA";
    private static final String OPTB = "OPTB";
    private static final String OPTC = "OPTC";
    private static final String OPTD = "OPTD";
    private static final String ANSWER = "ANSWER";

    /**
     * IF EXISTS lets the drop succeed even when the table was never created, so onUpgrade does not
     * fail on a database that lacks it.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * UID is an INTEGER PRIMARY KEY with AUTOINCREMENT, so SQLite assigns it: on a new table the
     * first row gets 1, the next 2, and so on, and ids are not reused. In SQLite, VARCHAR(255)
     * only gives text affinity and does not cut off longer strings.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "
            + UID + " INTEGER PRIMARY KEY AUTOINCREMENT , " + QUESTION + " VARCHAR(255), "
            + OPTA + " VARCHAR(255), " + OPTB + " VARCHAR(255), " + OPTC + " VARCHAR(255), "
            + OPTD + " VARCHAR(255), " + ANSWER + " VARCHAR(255));";

    /**
     * Passes a null CursorFactory so the default cursor is used. The file is not opened here, only
     * on the first getWritableDatabase call.
     */
    public GermanQuestionsDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates only the empty table; no questions are seeded at this point.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards all rows whatever the old and new versions are, then rebuilds the schema
        // through onCreate, so any upgrade resets the question bank to empty.
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    /**
     * Each call inserts the whole list again without checking what the table already holds.
     * Because UID is generated, calling this twice stores every question twice under different
     * ids.
     */
    public void allQuestionGerman() {
        // Entries are inserted in list order, so on a fresh, empty table the first entry gets UID
        // 1 and the last gets the list's size.
        ArrayList<TriviaQuestion> allQuestion = new ArrayList<TriviaQuestion>();

        allQuestion.add(new TriviaQuestion("Herbst bedeutet ............ auf Britisch-Englisch..", "Sommer-", "Winter", "Herbst", "Frühling", "Herbst"));
        allQuestion.add(new TriviaQuestion("Was macht Lien, wenn ............ warm ist?", "da ist", "es ist", "es ist", "Sie sind", "es ist"));
        allQuestion.add(new TriviaQuestion("In unserem Land ist es kalt ............ im Winter.", "beim", "auf", "von", "im", "im"));
        allQuestion.add(new TriviaQuestion("Es gibt \u2026\u2026\u2026\u2026 Brot und Milch auf dem Tisch.", "etwas", "viele", "eini", "irgendein", "etwas"));
        allQuestion.add(new TriviaQuestion("Wie \u2026\u2026\u2026\u2026 gehst du zelten?", "gewöhnlich", "manchmal", "häufig", "always", "häufig"));
        allQuestion.add(new TriviaQuestion("Was machst du ... es ist heiß?", "welche", "wo", "Wie", "wann", "wann"));
        allQuestion.add(new TriviaQuestion("Ich habe keine \u2026\u2026\u2026\u2026 Orangen, aber ich habe \u2026\u2026\u2026\u2026 Äpfel.", "irgendein- irgendein", "etwas- irgendein", "irgendein- etwas", "irgendein- ein", "irgendein- etwas"));
        allQuestion.add(new TriviaQuestion("Bereiche, Bananen, Äpfel sind Arten von \u2026\u2026\u2026\u2026", "Obst", "Gemüse", "Reis", "Mahlzeiten", "Obst"));
        allQuestion.add(new TriviaQuestion("Zitronensaft ist mein Favorit \u2026\u2026\u2026\u2026", "Lebensmittel", "Mahlzeit", "Obst", "trinken", "trinken"));
        allQuestion.add(new TriviaQuestion("Ich möchte \u2026\u2026\u2026 Salz auf meinem Gemüse.", "viele", "Menge", "ein paar", "ein wenig", "ein wenig"));
        allQuestion.add(new TriviaQuestion("Das Dorf ist sehr klein. Es gibt nur \u2026\u2026\u2026 Häuser.", "viele", "Menge", "ein paar", "ein wenig", "ein paar"));
        allQuestion.add(new TriviaQuestion("Produziert die Farm Ihres Onkels \u2026\u2026\u2026 Gemüse?", "viele", "Menge", "ein paar", "ein wenig", "Menge"));
        allQuestion.add(new TriviaQuestion("Es gibt \u2026\u2026\u2026 Eier auf dem Markt.", "viele", "Menge", "ein paar", "ein wenig", "viele"));
        allQuestion.add(new TriviaQuestion("Lass uns etwas trinken gehen. Wir haben \u2026\u2026\u2026 Zeit, bevor der Zug abfährt.", "viele", "Menge", "ein paar", "ein wenig", "ein wenig"));
        allQuestion.add(new TriviaQuestion("Möchten Sie \u2026\u2026\u2026 Kekse?", "viele", "Menge", "ein paar", "ein wenig", "ein paar"));
        allQuestion.add(new TriviaQuestion("Ich weiß, dass Sie \u2026\u2026\u2026 Geld haben.", "viele", "Menge", "ein paar", "ein wenig", "Menge"));
        allQuestion.add(new TriviaQuestion("Sind \u2026\u2026\u2026 Leute auf der Party?", "viele", "Menge", "ein paar", "ein wenig", "viele"));
        allQuestion.add(new TriviaQuestion("Wir haben \u2026\u2026\u2026 Tage Urlaub.", "viele", "Menge", "ein paar", "ein wenig", "ein paar"));
        allQuestion.add(new TriviaQuestion("Jeden Tag verbringt er nur \u2026\u2026\u2026 Stunden Schlaf.", "viele", "Menge", "ein paar", "ein wenig", "ein paar"));
        allQuestion.add(new TriviaQuestion("Ich habe \u2026\u2026\u2026 im Fernsehen über grünen Tee gesehen. Anscheinend ist es gut für dich.", "etwas", "etwas", "jemand", "jemand", "etwas"));
        allQuestion.add(new TriviaQuestion("München ist \u2026\u2026\u2026 in Deutschland, aber ich weiß nicht genau wo.", "nirgends", "irgendwo", "irgendwo", "everywhere", "irgendwo"));
        allQuestion.add(new TriviaQuestion("Hat \u2026\u2026\u2026 Traceys Schlüssel gesehen? Sie kann sie nicht finden.", "jemand", "Niemand", "nichts", "etwas", "jemand"));
        allQuestion.add(new TriviaQuestion("Ich werde nächsten Donnerstag in Paris sein, aber ich muss \u2026\u2026\u2026 bleiben. Kann ich bei dir bleiben?", "irgendwo", "nirgends", "irgendwo", "nichts", "nirgends"));
        allQuestion.add(new TriviaQuestion("Wir wollen nicht ... sonst etwas essen, danke. Wir sind wirklich voll.", "etwas", "etwas", "nichts", "keiner", "etwas"));
        allQuestion.add(new TriviaQuestion("Es ist schrecklich! Ein alter Mann stieg in den Bus, aber ... gab ihm ihren Platz.", "jedermann", "niemand", "jemandem", "irgendjemand", "niemand"));
        allQuestion.add(new TriviaQuestion("Warst du \u2026\u2026\u2026 interessant für deinen Urlaub in diesem Sommer?", "nichts", "nirgends", "etwas", "irgendwo", "irgendwo"));
        allQuestion.add(new TriviaQuestion("Könnte \u2026\u2026\u2026 bitte dieses Fenster öffnen? Ich bin nicht groß genug.", "jemand", "jemand", "Niemand", "jedermann", "jemand"));
        allQuestion.add(new TriviaQuestion("Wir müssen einkaufen gehen. Es gibt \u2026\u2026\u2026 im Kühlschrank.", "alles", "etwas", "nichts", "etwas", "nichts"));
        allQuestion.add(new TriviaQuestion("Victor ist heute Morgen \u2026\u2026\u2026 das Sportzentrum. Er spielt Squash.", "beim", "auf", "im", "von", "beim"));
        allQuestion.add(new TriviaQuestion("Unser Haus ist das einzige neue Haus \u2026\u2026\u2026 viele alte Häuser.", "zwischen", "among", "around", "next to", "among"));
        allQuestion.add(new TriviaQuestion("Es regnet, also spielen die Kinder \u2026\u2026\u2026 ihr Zimmer.", "auf", "im", "beim", "nahe", "im"));
        allQuestion.add(new TriviaQuestion("Ich lebe \u2026\u2026\u2026 meine Schule. Ich muss erst morgens die Straße überqueren.", "opposite", "behind", "nahe", "beside", "opposite"));
        allQuestion.add(new TriviaQuestion("Meine Katze verbringt viel Zeit damit, das Bett zu verstecken.", "auf", "under", "next to", "zwischen", "under"));
        allQuestion.add(new TriviaQuestion("Ich möchte ............. Dutzend Eier.", "ein", "eini", "etwas", "any", "ein"));
        allQuestion.add(new TriviaQuestion("Sie pflanzen ............. Bäume im Garten.", "ein", "eini", "etwas", "any", "etwas"));
        allQuestion.add(new TriviaQuestion("Das Album enthält keine ............. Bilder.", "ein", "eini", "etwas", "any", "any"));
        allQuestion.add(new TriviaQuestion("Möchtest du Kaffee?", "ein", "eini", "etwas", "any", "etwas"));
        allQuestion.add(new TriviaQuestion("In der Box befindet sich ............. Orange.", "ein", "eini", "etwas", "any", "eini"));
        allQuestion.add(new TriviaQuestion("Hast du Brüder oder Schwestern?", "ein", "eini", "etwas", "any", "any"));
        allQuestion.add(new TriviaQuestion("Es ist ............. Milch in der Flasche.", "ein", "eini", "etwas", "any", "etwas"));
        allQuestion.add(new TriviaQuestion("Sie wollen kein Fleisch.", "ein", "eini", "etwas", "any", "any"));
        allQuestion.add(new TriviaQuestion("Wir haben ............. Reis und Fisch zum Mittagessen.", "ein", "eini", "etwas", "any", "etwas"));
        allQuestion.add(new TriviaQuestion("Mrs. Brown hat keine ............. Kinder.", "ein", "eini", "etwas", "any", "any"));
        allQuestion.add(new TriviaQuestion("Ich brauche eine \u2026\u2026\u2026\u2026 Seife.", "bar", "Stück", "tube", "Flasche", "bar"));
        allQuestion.add(new TriviaQuestion("Wie viel Schokolade willst du? - Zwei bitte.", "Stück", "boxes", "Büchsen", "Glas", "boxes"));
        allQuestion.add(new TriviaQuestion("In der Kantine kostet eine \u2026\u2026\u2026\u2026 Milch 1 USD.", "Schüssel", "basket", "Karton", "tube", "Karton"));
        allQuestion.add(new TriviaQuestion("Wir möchten eine Zahnpasta.", "Schüssel", "Löffel", "kilo", "tube", "tube"));
        allQuestion.add(new TriviaQuestion("Meine Schwester will zwei \u2026\u2026\u2026\u2026 Kartoffeln.", "Büchsen", "Flaschen", "kilos", "Riegel", "kilos"));
        allQuestion.add(new TriviaQuestion("Mrs. Jones trinkt zum Frühstück immer einen Kaffee.", "Tasse", "Schüssel", "können", "Flasche", "Tasse"));
        allQuestion.add(new TriviaQuestion("Gibt es ein Getränk im Kühlschrank? -Ja, es gibt einen \u2026\u2026\u2026\u2026 Zitronensaft.", "box", "Glas", "Stück", "Scheibe", "Glas"));
        allQuestion.add(new TriviaQuestion("Er ist sehr hungrig. Er isst den dritten \u2026\u2026\u2026\u2026 Reis.", "Schüssel", "Schalen", "Stücke", "Stück", "Schüssel"));
        allQuestion.add(new TriviaQuestion("Kann ich Ihnen helfen? - Ja, bitte \u2026\u2026\u2026\u2026 Erbsen.", "können", "Glas", "Tasse", "bar", "können"));
        allQuestion.add(new TriviaQuestion("Ich werde dich am Wochenende besuchen.", "auf", "im", "von", "mit", "auf"));
        allQuestion.add(new TriviaQuestion("Sie steht \u2026\u2026\u2026\u2026 vor der Haustür.", "auf", "im", "beim", "von", "beim"));
        allQuestion.add(new TriviaQuestion("Peter wird nächsten Freitag aufhören zu arbeiten \u2026\u2026\u2026\u2026.", "auf", "im", "(x)", "beim", "(x)"));
        allQuestion.add(new TriviaQuestion("Arbeitet John wirklich gerne \u2026\u2026\u2026\u2026 Nacht?", "auf", "im", "beim", "während", "beim"));
        allQuestion.add(new TriviaQuestion("Die Kinder bekommen zu viele Geschenke \u2026\u2026\u2026\u2026 Weihnachten.", "im", "Vor", "nach", "beim", "beim"));
        allQuestion.add(new TriviaQuestion("Das Rathaus ist \u2026\u2026\u2026\u2026 das Museum und die Bibliothek.", "im", "Innerhalb", "auf", "zwischen", "zwischen"));
        allQuestion.add(new TriviaQuestion("Anna ist jetzt nicht zu hause Sie ist \u2026\u2026\u2026\u2026 eine Party mit ihren Freunden.", "beim", "im", "mit", "von", "beim"));
        allQuestion.add(new TriviaQuestion("London ist \u2026\u2026\u2026\u2026 der Südosten Englands.", "beim", "im", "auf", "nahe", "im"));
        allQuestion.add(new TriviaQuestion("Ich werde dich treffen \u2026\u2026\u2026\u2026 10.30 \u2026\u2026\u2026\u2026 Montag, 14. Juni.", "auf – auf", "beim – beim", "beim – auf", "auf – beim", "beim – auf"));
        allQuestion.add(new TriviaQuestion("Asiaten essen normalerweise \u2026\u2026\u2026 Essstäbchen.", "durch", "durch", "mit", "von", "mit"));

        // Everything is built in memory first so the database is opened once and written in a
        // single transaction, rather than once per question.
        addAllQuestions(allQuestion);
    }

    /**
     * Writes each question as one row. An empty list commits nothing but still closes the
     * database. A null list throws inside the try block, so the finally block still ends the empty
     * transaction and closes the connection.
     */
    private void addAllQuestions(ArrayList<TriviaQuestion> question) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Grouping the inserts lets SQLite commit them in one step, all or nothing. If an
        // exception escapes the loop, endTransaction runs without setTransactionSuccessful and
        // every row of this batch is rolled back.
        db.beginTransaction();

        try {
            // One ContentValues serves every row. Each pass overwrites all six keys, so nothing
            // from an earlier question carries over. UID is never put, which leaves SQLite to
            // generate it.
            ContentValues values = new ContentValues();

            for (TriviaQuestion q : question) {
                values.put(QUESTION, q.getQuestion());
                values.put(OPTA, q.getOptA());
                values.put(OPTB, q.getOptB());
                values.put(OPTC, q.getOptC());
                values.put(OPTD, q.getOptD());
                values.put(ANSWER, q.getAnswer());

                // insert reports a failed row by returning -1 rather than throwing. The result is
                // not checked, so the remaining rows still go in and are committed.
                db.insert(TABLE_NAME, null, values);
            }
            // Marks the batch for commit. It is reached only when every insert returned without an
            // exception.
            db.setTransactionSuccessful();
        } finally {
            // Commits when the batch was marked successful and rolls back otherwise. It has to run
            // before close, which is why both share the finally block in this order.
            db.endTransaction();
            // Closes the helper's connection, so the next getWritableDatabase call, for example
            // from getAllOfTheQuestions, reopens the file.
            db.close();
        }
    }

    /**
     * Returns one TriviaQuestion per row, or an empty list when the table has not been filled yet.
     * No orderBy is passed, so the query itself does not fix the row order.
     */
    public List<TriviaQuestion> getAllOfTheQuestions() {
        List<TriviaQuestion> questionList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The read runs inside a transaction that changes no data; setTransactionSuccessful and
        // endTransaction below only end it.
        db.beginTransaction();

        // The projection fixes the cursor positions the getters below rely on: UID is 0, QUESTION
        // 1, OPTA to OPTD 2 to 5, and ANSWER 6. Reordering this array means changing every index
        // in the loop.
        Cursor cursor = db.query(TABLE_NAME, new String[]{UID, QUESTION, OPTA, OPTB, OPTC, OPTD, ANSWER},
                null, null, null, null, null);

        // A new cursor sits before the first row, so the first moveToNext lands on row one and the
        // loop stops when it returns false after the last row. With no rows, the body never runs.
        while (cursor.moveToNext()) {
            TriviaQuestion question = new TriviaQuestion();
            // The UID column holds integers, so getInt reads it directly into the question's id.
            question.setId(cursor.getInt(0));
            question.setQuestion(cursor.getString(1));
            question.setOptA(cursor.getString(2));
            question.setOptB(cursor.getString(3));
            question.setOptC(cursor.getString(4));
            question.setOptD(cursor.getString(5));
            question.setAnswer(cursor.getString(6));

            questionList.add(question);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // The cursor is closed before the connection that produced it, and only after every row
        // has been copied into the list.
        cursor.close();
        db.close();

        return questionList;
    }
}
