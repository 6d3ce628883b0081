/*
 * Stores a fixed set of multiple-choice quiz items in one SQLite table and reads them back as
 * TriviaQuestion objects. The Android framework calls onCreate the first time the database file is
 * opened, which creates the empty table. It calls onUpgrade when the stored version is lower than
 * DB_VERSION, which drops the table and recreates it. Rows appear only after a caller runs
 * allQuestionTurkish, which builds the whole list in memory and hands it to addAllQuestions for
 * one batched insert. getAllOfTheQuestions then reads every row back. Both the write path and the
 * read path open the database themselves and close it at the end of a normal run, so no connection
 * stays open between calls.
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
 * This class is a subclass of SQLiteOpenHelper
 */

public class TurkishQuestionsDb extends SQLiteOpenHelper {

    private Context context;

    //Database name
    private static final String DB_NAME = "TurkishQuestions.db";

    //Database version
    private static final int DB_VERSION = 3;

    //Table name
    private static final String TABLE_NAME = "TQ";

    //Table columns
    private static final String UID = "_UID";
    /**
     * These names are used both in CREATE_TABLE and in the projection of getAllOfTheQuestions.
     * Renaming one changes the schema, but devices that already have the file keep the old table
     * until DB_VERSION rises and onUpgrade recreates it. Any schema change therefore needs a
     * version bump to reach existing installs.
     */
    private static final String QUESTION = "QUESTION";
    private static final String OPTA = "OPTA";
    private static final String OPTB = "OPTB";
    private static final String OPTC = "OPTC";
    private static final String OPTD = "OPTD";
    private static final String ANSWER = "ANSWER";

    //creat table
    private static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+" ( "+UID+" INTEGER PRIMARY KEY AUTOINCREMENT , "+QUESTION+" VARCHAR(255), "+OPTA+" VARCHAR(255), "
            +OPTB+" VARCHAR(255), "+OPTC+" VARCHAR(255), "+OPTD+" VARCHAR(255), "+ANSWER+" VARCHAR(255));";

    //Drop table
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;


    /**
     * Constructor of database-helper class
     */
    public TurkishQuestionsDb(Context context) {
        // The null argument selects the default cursor factory. Nothing is opened here: the file
        // is created, or upgraded from an older version, only on the first getWritableDatabase
        // call made by addAllQuestions or getAllOfTheQuestions.
        super(context, DB_NAME, null,DB_VERSION);
        this.context=context;
    }

    /**
     * This Method will create a new table using the create_table query
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework calls this only when the file does not yet exist, and the table it creates
        // is empty. Seeding is left to allQuestionTurkish, so a fresh install returns an empty
        // list from getAllOfTheQuestions until that method has run once.
        db.execSQL(CREATE_TABLE);
    }

    /**
     * This method will delete the table and then call the onCreate method
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped whatever oldVersion was, so every stored row is lost on an upgrade.
        // The drop must come before onCreate because CREATE_TABLE has no IF NOT EXISTS and would
        // fail on an existing table. Dropping also removes the AUTOINCREMENT counter, so ids start
        // again at 1 after reseeding.
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    /**
     * This method will create model-class objects of each question and then pass them to addAllQuestions method
     */
    public void allQuestionTurkish()
    {
        // Every entry is collected before any database access so that addAllQuestions can write
        // the whole set inside one transaction. The method never checks what the table already
        // holds, so each call appends another full set of rows.
        ArrayList<TriviaQuestion> allQuestions = new ArrayList<TriviaQuestion>();

        // Each entry is six strings: the prompt, four choices and the answer text. The answer is
        // stored as text, not as a letter or an index. Here the last string "açık / ile / açık" is
        // equal to the second choice.
        allQuestions.add(new TriviaQuestion(
                "Dördüncü katta ……… yaşıyoruz. Ailem yaşıyor ……… biz ……… beşinci katta.",
                "içinde / ile / içinde",
                "açık / ile / açık",
                "içinde / birlikte / içinde",
                "açık / birlikte / açık",
                "açık / ile / açık"));

        allQuestions.add(new TriviaQuestion(
                "Uçakta, pencerede ……… oturmayı seviyorum. Oturmaktan nefret ediyorum ……… iki yabancı.",
                "tarafından / arasında",
                "Sonraki / arasında",
                "tarafından / arasında",
                "Sonraki / arasında",
                "tarafından / arasında"));

        allQuestions.add(new TriviaQuestion(
                "Çağlar boyunca turizm ofisini bekledik. Adamın ……… bize çok sorusu vardı. Çift ……… sabırsızlanıyorduk.",
                "-de / önünde / arkasında",
                "-de / arkasında / önünde",
                "yakın / bitişik, yanında / yanında",
                "yakın / yanında / bitişik, yanında",
                "-de / önünde / arkasında"));

        // In this entry the stored answer "-de" is the same text as the first choice. Whatever
        // compares a pick with ANSWER must therefore match whole strings exactly, including spaces
        // and punctuation.
        allQuestions.add(new TriviaQuestion(
                "Victor ……… bu sabah spor merkezi. Squash oynuyor.",
                "-de",
                "açık",
                "içinde",
                "nın-nin",
                "-de"));

        allQuestions.add(new TriviaQuestion(
                "Hadi gidip bir içki içelim. Tren kalkmadan önce ……… zamanımız var.",
                "çok",
                "çok",
                "birkaç",
                "bir miktar",
                "bir miktar"));

        allQuestions.add(new TriviaQuestion(
                "……… bisküvi ister misiniz?",
                "çok",
                "çok",
                "birkaç",
                "bir miktar",
                "birkaç"));

        allQuestions.add(new TriviaQuestion(
                "……… paran olduğunu biliyorum.",
                "çok",
                "çok",
                "birkaç",
                "bir miktar",
                "çok"));

        allQuestions.add(new TriviaQuestion(
                "Partide ……… insan var mı?",
                "çok",
                "çok",
                "birkaç",
                "bir miktar",
                "çok"));

        allQuestions.add(new TriviaQuestion(
                "Tatil için ……… günümüz var.",
                "çok",
                "çok",
                "birkaç",
                "bir miktar",
                "birkaç"));

        allQuestions.add(new TriviaQuestion(
                "Her gün sadece ……… saat uyuyarak geçiriyor.",
                "çok",
                "çok",
                "birkaç",
                "bir miktar",
                "birkaç"));

        allQuestions.add(new TriviaQuestion(
                "Televizyonda yeşil çayla ilgili ……… gördüm. Görünüşe göre senin için iyi.",
                "bir şey",
                "herhangi bir şey",
                "birisi",
                "kimse",
                "bir şey"));

        allQuestions.add(new TriviaQuestion(
                "Münih Almanya'da ………, ancak tam olarak nerede olduğunu bilmiyorum.",
                "Hiçbir yerde",
                "herhangi bir yer",
                "bir yerde",
                "everywhere",
                "bir yerde"));

        allQuestions.add(new TriviaQuestion(
                "……… Tracey’in anahtarlarını gördü mü? Onları bulamaz.",
                "kimse",
                "hiç kimse",
                "hiçbir şey değil",
                "herhangi bir şey",
                "kimse"));

        allQuestions.add(new TriviaQuestion(
                "Önümüzdeki Perşembe Paris'te olacağım ama ……… kalmam gerekiyor. Seninle kalabilir miyim?",
                "bir yerde",
                "Hiçbir yerde",
                "herhangi bir yer",
                "hiçbir şey değil",
                "Hiçbir yerde"));

        allQuestions.add(new TriviaQuestion(
                "Başka ……… yemek istemiyoruz, teşekkürler. Gerçekten doluyuz.",
                "bir şey",
                "herhangi bir şey",
                "hiçbir şey değil",
                "Yok",
                "herhangi bir şey"));

        allQuestions.add(new TriviaQuestion(
                "Bu korkunç! Yaşlı bir adam otobüse bindi ama ……… ona koltuğunu verdi.",
                "herkes",
                "kimse",
                "birisi",
                "kimse",
                "kimse"));

        allQuestions.add(new TriviaQuestion(
                "Bu yaz tatilleriniz için ilginç ……… gittiniz mi?",
                "hiçbir şey değil",
                "Hiçbir yerde",
                "bir şey",
                "herhangi bir yer",
                "herhangi bir yer"));


        allQuestions.add(new TriviaQuestion(
                "……… o pencereyi açabilir misiniz lütfen? Yeterince uzun değilim.",
                "birisi",
                "kimse",
                "hiç kimse",
                "herkes",
                "birisi"));

        allQuestions.add(new TriviaQuestion(
                "Alışverişe gitmeliyiz. Buzdolabında ……… var.",
                "herşey",
                "bir şey",
                "hiçbir şey değil",
                "herhangi bir şey",
                "hiçbir şey değil"));

        allQuestions.add(new TriviaQuestion(
                "Bizimki tek yeni ev ……… bir sürü eski ev.",
                "arasında",
                "arasında",
                "etrafında",
                "next to",
                "arasında"));

        allQuestions.add(new TriviaQuestion(
                "Yağmur yağıyor, bu yüzden çocuklar ……… odaları oynuyorlar.",
                "açık",
                "içinde",
                "-de",
                "yakın",
                "içinde"));

        allQuestions.add(new TriviaQuestion(
                "Yaşıyorum ……… okulum. Sadece sabahları karşıya geçmem gerekiyor.",
                "karşısında",
                "arkasında",
                "yakın",
                "yanında",
                "karşısında"));

        allQuestions.add(new TriviaQuestion(
                "Kedim yatağı saklamak için çok zaman harcıyor ……….",
                "açık",
                "altında",
                "next to",
                "arasında",
                "altında"));

        // The ten entries from here through the one about Bayan Brown share the same four choices.
        // They differ only in the prompt and in which of those strings is stored as the answer.
        allQuestions.add(new TriviaQuestion(
                "............. düzine yumurta istiyorum.",
                "a",
                "bir",
                "biraz",
                "hiç",
                "a"));

        allQuestions.add(new TriviaQuestion(
                "Bahçeye ............. ağaç dikiyorlar.",
                "a",
                "bir",
                "biraz",
                "hiç",
                "biraz"));

        allQuestions.add(new TriviaQuestion(
                "Albümde ............. resim yok.",
                "a",
                "bir",
                "biraz",
                "hiç",
                "hiç"));

        allQuestions.add(new TriviaQuestion(
                "Kahve ister misin?",
                "a",
                "bir",
                "biraz",
                "hiç",
                "biraz"));

        allQuestions.add(new TriviaQuestion(
                "Kutuda ............. turuncu var.",
                "a",
                "bir",
                "biraz",
                "hiç",
                "bir"));

        allQuestions.add(new TriviaQuestion(
                "............. kardeşleriniz var mı?",
                "a",
                "bir",
                "biraz",
                "hiç",
                "hiç"));

        allQuestions.add(new TriviaQuestion(
                "Şişede ............. süt var.",
                "a",
                "bir",
                "biraz",
                "hiç",
                "biraz"));

        allQuestions.add(new TriviaQuestion(
                "............. et istemiyorlar.",
                "a",
                "bir",
                "biraz",
                "hiç",
                "hiç"));

        allQuestions.add(new TriviaQuestion(
                "Öğle yemeğinde ............. pirinç ve balık var.",
                "a",
                "bir",
                "biraz",
                "hiç",
                "biraz"));

        allQuestions.add(new TriviaQuestion(
                "Bayan Brown'un ............. çocuğu yok.",
                "a",
                "bir",
                "biraz",
                "hiç",
                "hiç"));

        // Strings are inserted exactly as written. VARCHAR(255) in the schema sets no length limit
        // in SQLite, so longer prompts would still be stored whole.
        allQuestions.add(new TriviaQuestion(
                "………… sabuna ihtiyacım var.",
                "bar",
                "parça",
                "tüp",
                "şişe",
                "bar"));

        allQuestions.add(new TriviaQuestion(
                "Ne kadar çikolata istiyorsun? - İki Lütfen.",
                "parça",
                "kutuları",
                "cans",
                "bardak",
                "kutuları"));

        allQuestions.add(new TriviaQuestion(
                "Kantinde ………… süt 1 dolar.",
                "çanak",
                "sepet",
                "karton",
                "tüp",
                "karton"));

        allQuestions.add(new TriviaQuestion(
                "………… diş macunu istiyoruz.",
                "çanak",
                "kaşık dolusu",
                "kilo",
                "tüp",
                "tüp"));

        allQuestions.add(new TriviaQuestion(
                "Kız kardeşim iki ………… patates istiyor.",
                "cans",
                "şişe",
                "kilos",
                "bars",
                "kilos"));

        allQuestions.add(new TriviaQuestion(
                "Bayan Jones kahvaltıda her zaman ………… kahve yer.",
                "Fincan",
                "çanak",
                "Yapabilmek",
                "şişe",
                "Fincan"));

        allQuestions.add(new TriviaQuestion(
                "Buzdolabında içecek var mı? -Evet, ………… limon suyu var.",
                "Kutu",
                "bardak",
                "parça",
                "dilim",
                "bardak"));

        allQuestions.add(new TriviaQuestion(
                "O çok aç. Üçüncü ………… pirinci yiyor.",
                "çanak",
                "kaseler",
                "adet",
                "parça",
                "çanak"));

        allQuestions.add(new TriviaQuestion(
                "Yardımcı olabilir miyim? - Evet, ………… bezelye, lütfen.",
                "Yapabilmek",
                "bardak",
                "Fincan",
                "bar",
                "Yapabilmek"));

        allQuestions.add(new TriviaQuestion(
                "Seni görmeye geleceğim ………… hafta sonu.",
                "açık",
                "içinde",
                "nın-nin",
                "ile",
                "açık"));

        allQuestions.add(new TriviaQuestion(
                "Ayakta ………… ön kapı.",
                "açık",
                "içinde",
                "-de",
                "nın-nin",
                "-de"));

        allQuestions.add(new TriviaQuestion(
                "Peter gelecek Cuma ………… bırakacak.",
                "açık",
                "içinde",
                "(x)",
                "-de",
                "(x)"));

        allQuestions.add(new TriviaQuestion(
                "John gerçekten ………… gece çalışmaktan hoşlanıyor mu?",
                "açık",
                "içinde",
                "-de",
                "sırasında",
                "-de"));

        allQuestions.add(new TriviaQuestion(
                "Çocuklar çok fazla hediye alıyor ………… Noel.",
                "içinde",
                "önce",
                "sonra",
                "-de",
                "-de"));

        allQuestions.add(new TriviaQuestion(
                "Belediye binası ………… müze ve kütüphane.",
                "içinde",
                "içeride",
                "açık",
                "arasında",
                "arasında"));

        allQuestions.add(new TriviaQuestion(
                "Anna şu anda evde değil. O ………… arkadaşlarıyla bir parti.",
                "-de",
                "içinde",
                "ile",
                "nın-nin",
                "-de"));

        allQuestions.add(new TriviaQuestion(
                "Londra ………… İngiltere'nin güneydoğusudur.",
                "-de",
                "içinde",
                "açık",
                "yakın",
                "içinde"));

        // The choices here contain an en dash between two parts. The stored answer "-de – açık"
        // equals the third choice character for character, dashes and spaces included.
        allQuestions.add(new TriviaQuestion(
                "Seninle buluşacağım ………… 10.30 ………… 14 Haziran Pazartesi.",
                "açık – açık",
                "-de – -de",
                "-de – açık",
                "açık – -de",
                "-de – açık"));

        // This is the last of 52 entries. On an empty table that has just been created, one call
        // to allQuestionTurkish gives them UIDs 1 to 52, and a second call adds 53 to 104.
        allQuestions.add(new TriviaQuestion(
                "Asyalılar genellikle ……… yemek çubukları yer.",
                "tarafından",
                "vasıtasıyla",
                "ile",
                "nın-nin",
                "ile"));

        //pass the array list to the addAllQuestions method
        addAllQuestions(allQuestions);

    }

    /**
     * This method is used to insert all the data into the db table - with only a single beginTransaction() call
     */
    private void addAllQuestions(ArrayList<TriviaQuestion> allQuestions)
    {
        // Opening the database here can trigger onCreate or onUpgrade first. After an upgrade the
        // table is empty again before these inserts run.
        SQLiteDatabase db= this.getWritableDatabase();
        // A single transaction makes SQLite commit all 52 inserts together rather than one by one.
        // If anything throws before setTransactionSuccessful, endTransaction in the finally block
        // rolls back every row written so far.
        db.beginTransaction();

        try{
            // One ContentValues object is reused for the whole loop. Each pass puts all six keys
            // again, overwriting the previous question's values, so no value carries over from an
            // earlier row.
            ContentValues values= new ContentValues();
            for(TriviaQuestion question : allQuestions)
            {
                values.put(QUESTION, question.getQuestion());
                values.put(OPTA, question.getOptA());
                values.put(OPTB, question.getOptB());
                values.put(OPTC, question.getOptC());
                values.put(OPTD, question.getOptD());
                values.put(ANSWER, question.getAnswer());
                // UID is not put, so SQLite assigns the next AUTOINCREMENT value. insert reports a
                // failed row through its return value instead of throwing, and that result is not
                // read here, so the loop carries on with the next question.
                db.insert(TABLE_NAME, null, values);
            }
            // This line is reached only when the loop finishes without an exception, which is what
            // lets endTransaction commit instead of rolling back.
            db.setTransactionSuccessful();// Oznacz ta transakcje jako udana
        }
        finally {
            // endTransaction must run before close so that the batch is committed or rolled back
            // on an open connection. Closing afterwards means the next getWritableDatabase call
            // opens the file again.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * This method loads the questions from database into a list of type TriviaQuestion
     */
    public List<TriviaQuestion> getAllOfTheQuestions()
    {
        // The list starts empty and stays empty when the table has no rows, so callers get an
        // empty list rather than null.
        List<TriviaQuestion> returnQuests = new ArrayList<TriviaQuestion>(); //assign a list

        // This also goes through the helper's open path, so a first call on a fresh install
        // creates the empty table and returns nothing.
        SQLiteDatabase db= this.getWritableDatabase(); //open the db in read and write mode
        // The read runs inside a transaction that is marked successful and then ended further
        // down. No writes happen in it.
        db.beginTransaction();  //begin transaction...
        //Traverse through all the rows, adds to the array list, then return the array list

        // Column names passed into projection parameter
        Cursor c = db.query(TABLE_NAME,new String[] {UID, QUESTION, OPTA, OPTB, OPTC, OPTD, ANSWER}, null,
                null, null, null, null);

        // A new cursor sits before the first row, so moveToNext both moves to each row and ends
        // the loop when no row is left. The query has no ORDER BY, so row order is whatever SQLite
        // returns and is not guaranteed to follow UID.
        while(c.moveToNext())
        {
            TriviaQuestion newQuestion = new TriviaQuestion();
            // Indices 0 to 6 follow the order of the projection array passed to query, not the
            // table's column order. Reordering that array means changing these indices too.
            newQuestion.setId(c.getInt(0)); //set uid
            newQuestion.setQuestion(c.getString(1)); //set question
            newQuestion.setOptA(c.getString(2)); //set opta
            newQuestion.setOptB(c.getString(3)); //set optb
            newQuestion.setOptC(c.getString(4));
            newQuestion.setOptD(c.getString(5)); //set option d
            newQuestion.setAnswer(c.getString(6)); //set answer

            returnQuests.add(newQuestion); //add a question to the list
        }
        // The transaction is marked successful and ended before the cursor is closed. The cursor
        // has already been read to the end, so the list is complete at this point.
        db.setTransactionSuccessful();// Oznacz ta transakcje jako udana
        db.endTransaction(); //end the transaction session
        // The cursor is closed before the database it reads from.
        c.close(); //close the cursor
        db.close(); //close the db

        // Each call builds a new list of new TriviaQuestion objects, so callers can change them
        // without touching the stored rows.
        return returnQuests;
    }

}
