/*
 * Stores a fixed set of fifty Arabic multiple-choice questions in a local SQLite table and reads
 * them back as TriviaQuestion objects. The helper creates the single TQ table on first open and
 * drops and recreates it whenever the schema version changes, so the table starts empty in both
 * cases. allQuestionArabic builds the full question list in memory and hands it to
 * addAllQuestions, which writes every row inside one transaction. getAllOfTheQuestions later reads
 * every row back, mapping columns by position into new TriviaQuestion objects. Callers are
 * expected to seed the table with allQuestionArabic before reading, since neither creation nor
 * upgrade inserts any rows.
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

public class ArabicQuestionsDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "ArabicQuestions.db";
    /**
     * Raising this number makes the helper run onUpgrade on the next open, which discards every
     * stored question.
     */
    private static final int DB_VERSION = 3;

    private static final String TABLE_NAME = "TQ";
    /**
     * The column is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it on insert and
     * never reuses a deleted id; the insert code never supplies it.
     */
    private static final String UID = "_UID";
    private static final String QUESTION = "QUESTION";
    private static final String OPTA = "OPTA";
    private static final String OPTB = "OPTB";
    private static final String OPTC = "OPTC";
    private static final String OPTD = "OPTD";
    private static final String ANSWER = "ANSWER";

    /**
     * SQLite does not enforce the VARCHAR(255) lengths, so longer question or option text is still
     * stored in full.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + UID +
            " INTEGER PRIMARY KEY AUTOINCREMENT , " + QUESTION + " VARCHAR(255), " + OPTA
            + " VARCHAR(255), " +
            OPTB + " VARCHAR(255), " + OPTC + " VARCHAR(255), " + OPTD + " VARCHAR(255), " + ANSWER
            + " VARCHAR(255));";


    /**
     * IF EXISTS lets the upgrade path run even when the table was never created, instead of
     * failing on the DROP.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public ArabicQuestionsDb(Context context) {
        // Passing null as the factory uses the default cursor factory; the database file is opened
        // or created only on the first getWritableDatabase call, not here.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not yet exist, and leaves the new table empty.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);

    }

    /**
     * Every version change, upward or downward in number, is handled the same way: the table and
     * all its rows are dropped and an empty one is rebuilt through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL(DROP_TABLE);
        onCreate(sqLiteDatabase);
    }

    /**
     * Each call appends all fifty questions as new rows; nothing checks for rows already present,
     * so a second call leaves every question stored twice, with different ids.
     */
    public void allQuestionArabic() {

        ArrayList<TriviaQuestion> allQuestions = new ArrayList<>();

        // Each question is built from six strings, and addAllQuestions later reads them back
        // through getQuestion, getOptA to getOptD and getAnswer to fill the six text columns.
        TriviaQuestion q1 = new TriviaQuestion("قالت ............... أسنانها كل يوم.", "فرشاة",
                "فرش", "غسل", "يغسل", "فرش");
        allQuestions.add(q1);

        TriviaQuestion q2 = new TriviaQuestion("والدي يحصل على .................. الساعة السادسة.",
                "حتى في",
                "في اسفل", "بناء على", "حملة على", "حتى في");
        allQuestions.add(q2);

        TriviaQuestion q3 = new TriviaQuestion("يأخذ ……………………… كل صباح.", "وجبة افطار", "يرتدي", "دش",
                "غداء", "دش");
        allQuestions.add(q3);

        TriviaQuestion q4 = new TriviaQuestion("والدة أماندا عاملة. تعمل في ..................", "متحف",
                "مستشفى",
                "مصنع", "صيدلية", "مصنع");
        allQuestions.add(q4);

        TriviaQuestion q5 = new TriviaQuestion("لدينا التاريخ ………………… الخميس.", "في", "على",
                "جون", "غالبًا",
                "غالبًا");
        allQuestions.add(q5);

        TriviaQuestion q6 = new TriviaQuestion("الصيدلية هي .......................... المكتبة والمخبز",
                "التالى",
                "في", "في أمامي", "ما بين", "ما بين");
        allQuestions.add(q6);

        TriviaQuestion q7 = new TriviaQuestion("غالبًا ما يتأخر جون عن المدرسة ولكني ………………………",
                "لا وقت متأخر", "لست كذلك", "لا تفعل", "ليس", "لست كذلك");
        allQuestions.add(q7);

        TriviaQuestion q8 = new TriviaQuestion("منزلي بالقرب من مدرستي ، لذلك غالبًا ما أذهب " +
                "إلى المدرسة ...................... ، لكنني اليوم .......................", "المشي - " +
                "أنا ركوب", "أنا أمشي - اركب", "المشي - الركوب", "أنا أمشي - أمشي", "المشي - أنا ركوب");
        allQuestions.add(q8);

        TriviaQuestion q9 = new TriviaQuestion("نظرة! الأطفال .................. الآن.", "هو يلعب",
                "لعب",
                "يلعب", "يلعب", "يلعب");
        allQuestions.add(q9);

        TriviaQuestion q10 = new TriviaQuestion("نحن .................. أصدقائنا.", "انتظار",
                "انتظر ل",
                "الانتظار في", "الانتظار في", "انتظر ل");
        allQuestions.add(q10);

        TriviaQuestion q11 = new TriviaQuestion("إنهم .............. يذهبون للتخييم لأنه ليس لديهم خيمة.",
                "دائما",
                "أبدا", "غالبا", "عادة", "أبدا");
        allQuestions.add(q11);

        TriviaQuestion q12 = new TriviaQuestion("والدي .................. يصطاد في أوقات فراغه.",
                "هل", "يذهب", "يلعب",
                "ساعات", "يذهب");
        allQuestions.add(q12);

        TriviaQuestion q13 = new TriviaQuestion("يجب أن نذهب للتسوق. يوجد ……… في الثلاجة.", "كل شىء",
                "شيئا ما",
                "لا شيئ", "اى شى", "لا شيئ");
        allQuestions.add(q13);

        TriviaQuestion q14 = new TriviaQuestion("فيكتور هو ... المركز الرياضي هذا الصباح. إنه يلعب الاسكواش.",
                "خلف", "في",
                "سويا", "لنا", "في");
        allQuestions.add(q14);

        TriviaQuestion q15 = new TriviaQuestion("نعيش ……… بالدور الرابع. يعيش والداي ...... " +
                        "لنا ...... الطابق الخامس.", "في / مع / في",
                "في / مع / في", "في / سويا / في",
                "في / سويا / في", "في / مع / في");
        allQuestions.add(q15);

        TriviaQuestion q16 = new TriviaQuestion("على متن الطائرة ، أحب الجلوس ……… النافذة. " +
                        "أكره الجلوس ......... اثنين من الغرباء.",
                "بواسطة / من بين",
                "التالى / ما بين", "بواسطة / ما بين",
                "التالى / من بين", "بواسطة / ما بين");
        allQuestions.add(q16);

        TriviaQuestion q17 = new TriviaQuestion("انتظرنا عصور ...... مكتب السياحة. كان " +
                        "لدى الرجل ……… لنا الكثير " +
                        "من الأسئلة. كان الزوجان ……… لنا نفاد صبر.", "في / ن أمام / خلف",
                "في / خلف / iن أمام", "قريب / بجوار / خلف",
                "قريب / خلف / خلف", "في / ن أمام / خلف");
        allQuestions.add(q17);

        TriviaQuestion q18 = new TriviaQuestion("منزلنا هو الوحيد الجديد ......... الكثير من المنازل " +
                        "القديمة.",
                "ما بين", "من بين", "حول", "بجوار", "من بين");
        allQuestions.add(q18);

        TriviaQuestion q19 = new TriviaQuestion("إنها تمطر ، لذا يلعب الأطفال ......... غرفتهم.",
                "على", "في", "في", "قريب", "في");
        allQuestions.add(q19);

        TriviaQuestion q20 = new TriviaQuestion("أنا أعيش ...... مدرستي. لا بد لي من عبور الطريق " +
                        "في الصباح فقط.",
                "بجوار", "خلف", "قريب", "بجانب", "بجوار");
        allQuestions.add(q20);

        TriviaQuestion q21 = new TriviaQuestion("تقضي قطتي الكثير من الوقت في إخفاء السرير.",
                "على", "تحت", "بجوار", "ما بين", "تحت");
        allQuestions.add(q21);

        // Questions 22 to 31 all offer the same four options, so only the question text and the
        // last string differ between them.
        TriviaQuestion q22 = new TriviaQuestion("أود ... دزينة بيض.", "حول", "ا", "بعض", "أي",
                "حول");
        allQuestions.add(q22);

        TriviaQuestion q23 = new TriviaQuestion("إنهم يزرعون ............. الأشجار في الحديقة.",
                "حول", "ا", "بعض", "أي",
                "بعض");
        allQuestions.add(q23);

        TriviaQuestion q24 = new TriviaQuestion("لا توجد ............. صور في الألبوم.", "حول",
                "ا", "بعض", "أي", "أي");
        allQuestions.add(q24);

        TriviaQuestion q25 = new TriviaQuestion("هل تحب ............. قهوة؟", "حول", "ا",
                "بعض", "أي", "بعض");
        allQuestions.add(q25);

        TriviaQuestion q26 = new TriviaQuestion("يوجد ............. برتقالي في الصندوق.", "حول",
                "ا", "بعض", "أي",
                "حول");
        allQuestions.add(q26);

        TriviaQuestion q27 = new TriviaQuestion("هل لديك أخوة أو أخوات؟", "حول", "ا", "بعض",
                "أي", "أي");
        allQuestions.add(q27);

        TriviaQuestion q28 = new TriviaQuestion("يوجد حليب ............. في الزجاجة.", "حول",
                "ا", "بعض", "أي",
                "بعض");
        allQuestions.add(q28);

        TriviaQuestion q29 = new TriviaQuestion("لا يريدون ............. اللحوم.", "حول", "ا",
                "بعض", "أي", "أي");
        allQuestions.add(q29);

        TriviaQuestion q30 = new TriviaQuestion("لدينا ............. أرز وسمك على الغداء.",
                "حول", "ا", "بعض", "أي",
                "بعض");
        allQuestions.add(q30);

        TriviaQuestion q31 = new TriviaQuestion("السيدة براون ليس لديها ............. أطفال.", "حول",
                "ا", "بعض", "أي", "أي");
        allQuestions.add(q31);

        // The questions from here to 40 ask for a unit or container word before a noun.
        TriviaQuestion q32 = new TriviaQuestion("أحتاج ………… من الصابون.", "شريط", "قطعة",
                "الة النفخ", "زجاجة", "شريط");
        allQuestions.add(q32);

        TriviaQuestion q33 = new TriviaQuestion("كم تريد من الشوكولاتة؟ - اثنين من فضلك.", "قطعة",
                "مربعات", "علب",
                "زجاج", "مربعات");
        allQuestions.add(q33);

        TriviaQuestion q34 = new TriviaQuestion("في المقصف ، .......... من الحليب هو 1 دولار.",
                "عاء", "سلة",
                "كرتون", "الة النفخ", "كرتون");
        allQuestions.add(q34);

        TriviaQuestion q35 = new TriviaQuestion("نود ................. من معجون الأسنان.", "عاء",
                "ملعقة", "كيلو",
                "الة النفخ", "الة النفخ");
        allQuestions.add(q35);

        TriviaQuestion q36 = new TriviaQuestion("أختي تريد اثنين …………… من البطاطس.", "علب",
                "زجاجات",
                "كيلو", "الحانات", "كيلو");
        allQuestions.add(q36);

        TriviaQuestion q37 = new TriviaQuestion("السيدة جونز دائما لديها ………… من القهوة على الإفطار.",
                "كوب", "عاء",
                "يستطيع", "زجاجة", "كوب");
        allQuestions.add(q37);

        TriviaQuestion q38 = new TriviaQuestion("هل يوجد شراب في الثلاجة؟ - نعم ، هناك ………… " +
                "من عصير الليمون.",
                "صندوق", "زجاج", "قطعة",
                "شريحة", "زجاج");
        allQuestions.add(q38);

        TriviaQuestion q39 = new TriviaQuestion("إنه جائع جدا. إنه يأكل ثالث ............... من الأرز.",
                "عاء", "الطاسات", "قطع",
                "قطعة", "عاء");
        allQuestions.add(q39);

        TriviaQuestion q40 = new TriviaQuestion("أيمكنني مساعدتك؟ - نعم ، ………… من البازلاء ، من فضلك.",
                "يستطيع", "زجاج",
                "كوب", "شريط", "يستطيع");
        allQuestions.add(q40);

        TriviaQuestion q41 = new TriviaQuestion("سأحضر لرؤيتك ………… في عطلة نهاية الأسبوع.", "على",
                "في", "من",
                "مع", "على");
        allQuestions.add(q41);

        TriviaQuestion q42 = new TriviaQuestion("إنها تقف ………… بالباب الأمامي.", "على", "في", "في",
                "of", "في");
        allQuestions.add(q42);

        TriviaQuestion q43 = new TriviaQuestion("سيتوقف بيتر عن العمل ………… الجمعة المقبل.", "على",
                "في", "(x)", "في",
                "(x)");
        allQuestions.add(q43);

        TriviaQuestion q44 = new TriviaQuestion("هل يستمتع جون حقًا بالعمل ليلاً .........؟",
                "على", "في", "في",
                "أثناء", "في");
        allQuestions.add(q44);

        TriviaQuestion q45 = new TriviaQuestion("يحصل الأطفال على الكثير من الهدايا ………… عيد الميلاد.",
                "في", "قبل", "بعد", "في", "في");
        allQuestions.add(q45);

        TriviaQuestion q46 = new TriviaQuestion("قاعة المدينة .................. المتحف والمكتبة.",
                "في", "في داخل", "على", "ما بين", "ما بين");
        allQuestions.add(q46);

        TriviaQuestion q47 = new TriviaQuestion("آنا لست في المنزل الآن. إنها .................. حفلة مع أصدقائها.",
                "في", "في", "مع", "من", "في");
        allQuestions.add(q47);

        TriviaQuestion q48 = new TriviaQuestion("لندن ......... جنوب شرق إنجلترا.", "في", "في", "على",
                "قريب", "في");
        allQuestions.add(q48);

        TriviaQuestion q49 = new TriviaQuestion("سألتقي بكم .................. 10.30 ………… الإثنين 14 يونيو.",
                "في – في", "في – في", "في – على", "على – في", "في – في");
        allQuestions.add(q49);

        TriviaQuestion q50 = new TriviaQuestion("عادة ما يأكل الآسيويون ......... عيدان تناول الطعام.",
                "بواسطة", "عبر", "مع", "من", "مع");
        allQuestions.add(q50);
        // The list is written only after all fifty entries are built, so the whole set goes to the
        // database in one batch.
        addAllQuestions(allQuestions);
    }


    /**
     * Opens the database, which triggers onCreate or onUpgrade first if needed, then writes every
     * question in a single transaction so the rows are committed together.
     */
    private void addAllQuestions(ArrayList<TriviaQuestion> allQuestions) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // One ContentValues object is reused for every row; this works because each pass puts
            // all six keys, overwriting the previous question's values before the insert.
            ContentValues values = new ContentValues();
            for (TriviaQuestion question : allQuestions) {
                values.put(QUESTION, question.getQuestion());
                values.put(OPTA, question.getOptA());
                values.put(OPTB, question.getOptB());
                values.put(OPTC, question.getOptC());
                values.put(OPTD, question.getOptD());
                values.put(ANSWER, question.getAnswer());

                // insert reports failure by returning -1 rather than throwing, so a row that
                // cannot be written is skipped and the loop carries on with the rest.
                db.insert(TABLE_NAME, null, values);
            }
            // Marking the transaction successful only after the loop means an exception thrown
            // mid-loop leaves it unmarked, and endTransaction then rolls back every row from this
            // call.
            db.setTransactionSuccessful();
        } finally {
            // Runs whether or not the loop threw: it commits if the transaction was marked
            // successful and rolls back otherwise.
            db.endTransaction();
            // Closing here means the next call on this helper must open the database again through
            // getWritableDatabase.
            db.close();
        }
    }


    /**
     * Returns every stored question as a new list; on an empty table the loop body never runs and
     * an empty list comes back.
     */
    public List<TriviaQuestion> getAllOfTheQuestions() {
        List<TriviaQuestion> triviaQuestions = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The read is wrapped in a transaction, so the rows come from one consistent view of the
        // table.
        db.beginTransaction();

        // No selection or ORDER BY is given, so every row is returned in whatever order SQLite
        // chooses. The column order of this projection fixes the cursor indices used below.
        Cursor cursor = db.query(TABLE_NAME, new String[]{UID, QUESTION, OPTA, OPTB, OPTC, OPTD,
                ANSWER}, null, null, null, null, null);

        while (cursor.moveToNext()) {
            TriviaQuestion question = new TriviaQuestion();
            // Indices 0 to 6 follow the projection array: 0 is the id, 1 the question, 2 to 5
            // options A to D, 6 the answer. Reordering the projection without changing these
            // indices would put values into the wrong fields.
            question.setId(cursor.getInt(0));
            question.setQuestion(cursor.getString(1));
            question.setOptA(cursor.getString(2));
            question.setOptB(cursor.getString(3));
            question.setOptC(cursor.getString(4));
            question.setOptD(cursor.getString(5));
            question.setAnswer(cursor.getString(6));

            triviaQuestions.add(question);
        }

        // Nothing is written, so committing here only ends the transaction opened before the
        // query.
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();

        // Closes the connection this method opened; the returned objects hold plain copies of the
        // row values and stay usable afterwards.
        db.close();

        return triviaQuestions;
    }
}
