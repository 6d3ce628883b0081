/*
 * Stores multiple-choice quiz questions in one SQLite table and reads them back as TriviaQuestion
 * objects. allQuestionSpanish builds a fixed list of fifty questions and hands it to
 * addAllQuestions, which writes them all in one transaction. getAllOfTheQuestions later reads
 * every row into a list. The table starts empty, so reads return an empty list until
 * allQuestionSpanish has run at least once. Each of the two database methods opens the database
 * and closes it again before returning.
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

public class SpanishQuestionsDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "SpanishQuestions.db";
    /**
     * Raising this number above the version stored on the device makes SQLiteOpenHelper call
     * onUpgrade, which drops the table and every question already saved in it.
     */
    private static final int DB_VERSION = 3;
    private Context context;

    /**
     * SQLiteOpenHelper does not open or create the file here; that happens on the first
     * getWritableDatabase call, which also runs onCreate if the file is new.
     */
    public SpanishQuestionsDb(Context context) {
        // The literal file name is the same text as DB_NAME, so both refer to one database file.
        super(context, "SpanishQuestions.db", null, DB_VERSION);
        this.context = context;
    }

    private static final String TABLE_NAME = "TQ";
    /**
     * Because the key column is AUTOINCREMENT, SQLite assigns ids starting at 1 and does not reuse
     * the ids of deleted rows.
     */
    private static final String UID = "_UID";
    private static final String QUESTION = "QUESTION";
    private static final String OPTA = "OPTA";
    private static final String OPTB = "OPTB";
    private static final String OPTC = "OPTC";
    private static final String OPTD = "OPTD";
    private static final String ANSWER = "ANSWER";
    /**
     * In SQLite a VARCHAR(255) column gets TEXT affinity and the length is not enforced, so longer
     * option strings are stored whole. The key is the only constraint, so inserting the same
     * question twice keeps both rows.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            UID + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
            QUESTION + " VARCHAR(255), " +
            OPTA + " VARCHAR(255), " +
            OPTB + " VARCHAR(255), " +
            OPTC + " VARCHAR(255), " +
            OPTD + " VARCHAR(255), " +
            ANSWER + " VARCHAR(255));";
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created, inside the helper's own transaction.
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The table is dropped before onCreate runs; without the drop, CREATE TABLE would fail
        // because the table already exists. The stored questions are not carried over and must be
        // inserted again.
        sqLiteDatabase.execSQL(DROP_TABLE);
        onCreate(sqLiteDatabase);
    }

    /**
     * There is no check for existing rows, so each call appends another full copy of the fifty
     * questions, each with new ids.
     */
    public void allQuestionSpanish(){
        ArrayList<TriviaQuestion> allQuestions = new ArrayList<>();
        // The constructor arguments are read in this order: question text, options A to D, then
        // the answer string. The answer is stored as text rather than as an index, so a reader
        // matches it against the option strings. The trailing number marks each question's
        // position in the list, from 1 to 50.
        allQuestions.add(new TriviaQuestion("Je sais que tu as un ……… d'argent.",
                "beaucoup", "lot", "quelques", "un peu", "lot"));//1
        allQuestions.add(new TriviaQuestion("Y a-t-il ……… personnes à la fête?",
                "beaucoup", "lot", "quelques", "aun peu", "beaucoup")); //2
        allQuestions.add(new TriviaQuestion("nous avons ……… jours de vacances.",
                "beaucoup", "lot", "quelques", "a little", "quelques"));//3
        allQuestions.add(new TriviaQuestion("Chaque jour, il ne passe que ……… heures à dormir.",
                "beaucoup", "lot", "quelques", "un peu", "quelques"));//4
        allQuestions.add(new TriviaQuestion("J'ai vu ……… à la télé sur le thé vert. Apparemment, c'est bon pour toi.",
                "quelque chose", "n'importe quoi", "Quelqu'un","n'importe qui" , "quelque chose"));//5
        allQuestions.add(new TriviaQuestion("Munich est ……… en Allemagne, mais je ne sais pas où exactement.",
                "nulle part", "nulle part", "quelque part","partout" , "quelque part"));//6
        allQuestions.add(new TriviaQuestion("a ……… vu les clés de Tracey? Elle ne peut pas les trouver.",
                "n'importe qui", "personne", "rien","n'importe quoi" , "n'importe qui"));//7
        allQuestions.add(new TriviaQuestion("Je serai à Paris jeudi prochain, mais je dois ……… rester. Puis-je rester avec toi?",
                "quelque part", "nulle part", "nulle part","rien" , "nulle part"));//8
        allQuestions.add(new TriviaQuestion("Nous ne voulons pas que ……… autre mange, merci. Nous sommes vraiment pleins.",
                "quelque chose", "n'importe quoi", "rien","aucun" , "n'importe quoi"));//9
        allQuestions.add(new TriviaQuestion("C'est terrible! Un vieil homme est monté dans le bus, mais ……… lui a donné sa place.",
                "toutes les personnes", "personne", "quelqu'un","n'importe qui" , "personne"));//10
        allQuestions.add(new TriviaQuestion("Êtes-vous allé ……… intéressant pour vos vacances cet été?",
                "rien", "nulle part", "quelque chose","nulle part" , "nulle part"));//11
        allQuestions.add(new TriviaQuestion("Est-ce que ……… pourrait ouvrir cette fenêtre, s'il vous plaît? Je ne suis pas assez grand.",
                "Quelqu'un", "n'importe qui", "personne","toutes les personnes" , "Quelqu'un"));//12
        allQuestions.add(new TriviaQuestion("l faut aller faire du shopping. Il y a ……… dans le frigo.",
                "everything", "quelque chose", "rien","n'importe quoi" , "rien"));//13
        allQuestions.add(new TriviaQuestion("Victor est ……… le centre sportif ce matin. Il joue au squash.",
                "à", "sur", "dans","de" , "à"));//14
        allQuestions.add(new TriviaQuestion("nous vivons ……… au quatrième étage. Mes parents habitent ……… nous ……… au cinquième étage.",
                "dans / avec / dans", "sur / avec / sur", "dans / ensemble / dans","sur / ensemble / sur" , "sur / avec / sur"));//15
        allQuestions.add(new TriviaQuestion("Dans un avion, j'aime m'asseoir ……… la fenêtre. Je déteste m'asseoir ……… deux inconnus.",
                "par / parmi","prochaine / entre","par / entre" , "prochaine / parmi" , "par / entre"));//16
        allQuestions.add(new TriviaQuestion("nous avons attendu des siècles ……… l'office de tourisme. L'homme ……… nous avait beaucoup de questions. Le couple ……… nous devenait impatient.",
                "à / devant de / derrière", "à / derrière / devant de","près / à côté de / à côté de","près / à côté de / à côté de" , "à / devant de / derrière"));//17
        allQuestions.add(new TriviaQuestion("La nôtre est la seule maison neuve ……… beaucoup de vieilles maisons.",
                "entre", "parmi", "environ", "à côté de" , "parmi"));//18
        allQuestions.add(new TriviaQuestion("Il pleut, alors les enfants jouent… dans leur chambre.",
                "sur", "dans", "à", "près" , "dans"));//19
        allQuestions.add(new TriviaQuestion("Je vis ……… mon école. Je n'ai qu'à traverser la route le matin.",
                "contraire", "derrière", "près", "à côté de" , "contraire"));//20
        allQuestions.add(new TriviaQuestion("Mon chat passe beaucoup de temps à se cacher ……… le lit.",
                "sur", "sous", "à côté de", "entre" , "sous"));//21
        allQuestions.add(new TriviaQuestion("Je voudrais ... une douzaine d'œufs.",
                "une", "un", "certaines", "toute", "un"));//22
        allQuestions.add(new TriviaQuestion("They plantez ... des arbres dans le jardin.",
                "une", "un", "certaines", "toute" , "certaines"));//23
        allQuestions.add(new TriviaQuestion("Il n'y a pas ............. de photos dans l'album.",
                "une", "un", "certaines", "toute" , "toute"));//24
        allQuestions.add(new TriviaQuestion("Voulez vous un café?",
                "une", "un", "certaines", "toute" , "certaines"));//25
        allQuestions.add(new TriviaQuestion("Il y a ............. orange dans la boîte.",
                "une", "un", "certaines", "toute" , "une"));//26
        allQuestions.add(new TriviaQuestion("Avez-vous des frères ou sœurs?",
                "une", "un", "certaines", "toute" , "toute"));//27
        allQuestions.add(new TriviaQuestion("voici ............. lait dans la bouteille.",
                "une", "un", "certaines", "toute" , "certaines"));//28
        allQuestions.add(new TriviaQuestion("Ils ne veulent pas ... de viande.",
                "une", "un", "certaines", "toute" , "toute"));//29
        allQuestions.add(new TriviaQuestion("Nous avons ............. riz et poisson pour le déjeuner.",
                "une", "un", "certaines", "toute" , "certaines"));//30
        allQuestions.add(new TriviaQuestion("Mme Brown n’a pas ... d’enfants." ,
                "une", "un", "certaines", "toute" , "toute"));//31
        allQuestions.add(new TriviaQuestion("J'ai besoin d'un ………… de savon.",
                "bar","pièce","tube","bouteille","bar"));//32
        allQuestions.add(new TriviaQuestion("Combien de chocolat voulez-vous? - Deux s'il vous plaît.",
                "pièce","boxes","cans","verre","boxes"));//33
        allQuestions.add(new TriviaQuestion("à la cantine, un ………… de lait coûte 1 $.",
                "bol","panier","carton","tube","carton"));//34
        allQuestions.add(new TriviaQuestion("Nous aimerions un ………… de dentifrice.",
                "bol","cuillerée","kilo","tube","tube"));//35
        allQuestions.add(new TriviaQuestion("Ma sœur veut deux ………… de pommes de terre.",
                "cans","bouteilles","kilos","bars","kilos"));//36
        allQuestions.add(new TriviaQuestion("Mme Jones a toujours un ………… de café au petit-déjeuner.",
                "Coupe","bol","pouvez","bouteille","Coupe"));//37
        allQuestions.add(new TriviaQuestion("Y a-t-il une boisson dans le frigo? -Oui, il y a un ………… de jus de citron.",
                "boîte","verre","pièce","tranche","verre"));//38
        allQuestions.add(new TriviaQuestion("Il a très faim. Il mange le troisième ………… de riz.",
                "bol","boules","pièces","pièce" , "bol"));//39
        allQuestions.add(new TriviaQuestion("Puis-je vous aider? - Oui, un ………… de petits pois, s'il vous plaît.",
                "pouvez","verre","Coupe","bar" , "pouvez"));//40
        allQuestions.add(new TriviaQuestion("Je viendrai te voir ………… le week-end.",
                "sur","dans","de", "avec" , "sur"));//41
        allQuestions.add(new TriviaQuestion("Elle est debout ………… la porte d'entrée.",
                "sur","dans","à", "de" , "à"));//42
        allQuestions.add(new TriviaQuestion("Peter va arrêter le travail ………… vendredi prochain.",
                "sur","dans","(x)","à" , "(x)"));//43
        allQuestions.add(new TriviaQuestion("Est-ce que John aime vraiment travailler ………… la nuit?",
                "sur","dans","à","pendant" , "à"));//44
        allQuestions.add(new TriviaQuestion("Les enfants reçoivent trop de cadeaux ………… Noël.",
                "dans","avant","après", "à" , "à"));//45
        allQuestions.add(new TriviaQuestion("La mairie c'est ………… le musée et la bibliothèque.",
                "dans","à l'intérieur","sur", "entre" , "entre"));//46
        allQuestions.add(new TriviaQuestion("anna n’est plus à la maison. Elle est ………… une fête avec ses amis.",
                "à","dans","avec", "de" , "à"));//47
        allQuestions.add(new TriviaQuestion("london est ………… le sud-est de l'Angleterre.",
                "à","dans","sur", "près" , "dans"));//48
        allQuestions.add(new TriviaQuestion("Je vous rencontrerai ………… 10h30 ………… Lundi 14 juin.",
                "sur – sur","à – à","à – sur", "sur – à" , "à – sur"));//49
        allQuestions.add(new TriviaQuestion("Les Asiatiques mangent généralement ……… baguettes.",
                "par","par","avec", "de" , "avec"));//50
        // All fifty objects are built in memory first so that the insert step can write them in a
        // single transaction.
        addAllQuestions(allQuestions);
    }

    /**
     * Writes each question as one row and returns nothing. The database is closed when this method
     * returns, whether the inserts succeeded or not.
     */
    private void addAllQuestions(ArrayList<TriviaQuestion> allQuestions) {
        // Creates the database file and table on first use, through onCreate.
        SQLiteDatabase db = getWritableDatabase();
        // Grouping the inserts means they commit together. If an exception escapes the loop,
        // setTransactionSuccessful is skipped and endTransaction rolls back every insert from this
        // call.
        db.beginTransaction();
        try {
            // One ContentValues is reused for every row. Each put replaces the value under the
            // same key, so each insert carries only the current question. The id column is never
            // put, so SQLite fills it.
            ContentValues cv = new ContentValues();
            for (TriviaQuestion question : allQuestions) {
                cv.put(QUESTION, question.getQuestion());
                cv.put(OPTA, question.getOptA());
                cv.put(OPTB, question.getOptB());
                cv.put(OPTC, question.getOptC());
                cv.put(OPTD, question.getOptD());
                cv.put(ANSWER, question.getAnswer());
                // The null second argument is the nullColumnHack. It only matters when the values
                // are empty, which cannot happen here because all six columns are set.
                db.insert(TABLE_NAME, null, cv);
            }
            // Must come before endTransaction; otherwise endTransaction rolls the whole batch
            // back.
            db.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is always ended and the connection closed, even
            // when an insert throws.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns a new list holding one TriviaQuestion per row, with the database id included. The
     * query has no ORDER BY, so no row order is guaranteed.
     */
    public List<TriviaQuestion> getAllOfTheQuestions(){
        List<TriviaQuestion> questions = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // The read runs inside a transaction that is committed at the end after nothing has been
        // changed.
        db.beginTransaction();
        // The projection order fixes the column indexes used below: 0 is the id, 1 the question
        // text, 2 to 5 options A to D, and 6 the answer. The five null arguments mean no filter,
        // grouping, having clause or ordering, so every row is returned.
        Cursor cursor = db.query(
                TABLE_NAME,
                new String[]{UID,QUESTION,OPTA,OPTB,OPTC,OPTD,ANSWER},
                null, null, null, null, null);
        // A new cursor sits before the first row, so the first moveToNext lands on row one. It
        // returns false after the last row, or at once for an empty table, which leaves the list
        // empty.
        while (cursor.moveToNext()){
            TriviaQuestion question = new TriviaQuestion();
            // For example, the first row inserted into a new table has id 1, so the first question
            // read from it gets id 1.
            question.setId(cursor.getInt(0));
            question.setQuestion(cursor.getString(1));
            question.setOptA(cursor.getString(2));
            question.setOptB(cursor.getString(3));
            question.setOptC(cursor.getString(4));
            question.setOptD(cursor.getString(5));
            question.setAnswer(cursor.getString(6));
            questions.add(question);
        }
        // Marking the transaction successful before ending it commits it rather than rolling back,
        // although only a read took place.
        db.setTransactionSuccessful();
        db.endTransaction();
        // The cursor is closed before the database so that no open cursor is left on a closed
        // connection.
        cursor.close();
        db.close();
        return questions;
    }
}
