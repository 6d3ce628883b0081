/*
 * Keeps a French multiple-choice question bank in an SQLite table and reads it back as
 * TriviaQuestion objects. The open helper creates the table on first open and, when the schema
 * version rises, drops and recreates it empty. allQuestionFrench builds 54 questions in memory and
 * hands them to addAllQuestions, which inserts them in one transaction; getAllOfTheQuestions later
 * reads every row back in its projection's column order. The table starts empty, so reads return
 * questions only after allQuestionFrench has run, and both the insert path and the read path open
 * and then close their own database handle.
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

public class FrenchQuestionsDb extends SQLiteOpenHelper {

    /**
     * The file persists across app restarts, so rows inserted in earlier runs are still there on
     * the next open.
     */
    private static final String DB_NAME = "FrenchQuestions.db";
    /**
     * Raising this number makes the next open call onUpgrade, which discards every stored
     * question; lowering it below the installed value makes the open fail, since
     * SQLiteOpenHelper's default downgrade handling throws.
     */
    private static final int DB_VERSION = 3;

    /**
     * Opening is lazy: nothing is read from disk until getWritableDatabase runs in one of the
     * methods below, and that is when onCreate or onUpgrade fires.
     */
    public FrenchQuestionsDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static final String TABLE_NAME = "TQ";
    /**
     * Listed first in the read projection, so it is cursor column 0; inserts leave it out and
     * SQLite assigns it.
     */
    private static final String UID = "_UID";
    private static final String QUESTION = "QUESTION";
    private static final String OPTA = "OPTA";
    private static final String OPTB = "OPTB";
    private static final String OPTC = "OPTC";
    private static final String OPTD = "OPTD";
    private static final String ANSWER = "ANSWER";

    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Each text column is VARCHAR(255), which SQLite treats as TEXT affinity without enforcing the
     * length, so longer strings are stored whole.
     */
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
            UID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
            QUESTION + " VARCHAR(255), " +
            OPTA + " VARCHAR(255), " +
            OPTB + " VARCHAR(255), " +
            OPTC + " VARCHAR(255), " +
            OPTD + " VARCHAR(255), " +
            ANSWER + " VARCHAR(255)" + ");";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet; it creates an empty table and seeds nothing,
        // so allQuestionFrench must run before reads return rows.
        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops rather than migrates: every row and TQ's AUTOINCREMENT counter go away, and
        // onCreate rebuilds an empty table whose ids restart at 1. oldVersion and newVersion are
        // not consulted, so any jump, say 2 to 3, has the same effect.
        db.execSQL(DROP_TABLE);
        onCreate(db);

    }


    // add questions
    public void allQuestionFrench() {
        // The questions are collected in memory first so the whole set can go in through one
        // transaction; list order is insertion order, which on a freshly created table fixes the
        // generated ids as 1 to 54.
        final ArrayList<TriviaQuestion> allQuestionsOfFrench = new ArrayList<>();

        //******* Questions for Subtopic 1 - Partitives 1
        allQuestionsOfFrench.add(new TriviaQuestion("Qu'aimeriez-vous pour le déjeuner? - …………",
                "Quelques nouilles et oeuf.",
                "Des nouilles et des œufs.",
                "Des nouilles et un œuf.",
                "Des nouilles et des œufs.",
                "Des nouilles et un œuf."));

        // Each entry gives a prompt, four option strings and a final string; here the final string
        // boisson equals option D, and in the entry above it equals option C. addAllQuestions
        // stores these via the getters into QUESTION, OPTA to OPTD and ANSWER.
        allQuestionsOfFrench.add(new TriviaQuestion("Le jus de citron est mon préféré …………",
                "nourriture",
                "repas",
                "fruit",
                "boisson",
                "boisson"));

        allQuestionsOfFrench.add(new TriviaQuestion("Je voudrais ……… du sel sur mes légumes.",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "un peu"));

        allQuestionsOfFrench.add(new TriviaQuestion("Le village est très petit. Il n'y a que ……… maisons.",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "quelques"));

        allQuestionsOfFrench.add(new TriviaQuestion("La ferme de votre oncle produit-elle un ……… de légumes?",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "lot"));

        allQuestionsOfFrench.add(new TriviaQuestion("Il y a ……… des œufs sur le marché.",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "beaucoup"));

        allQuestionsOfFrench.add(new TriviaQuestion("Allons prendre un verre. Nous avons ……… temps avant le départ du train.",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "un peu"));

        allQuestionsOfFrench.add(new TriviaQuestion("Voulez-vous ……… des biscuits?",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "quelques"));

        allQuestionsOfFrench.add(new TriviaQuestion("Je sais que vous avez un ………. D'argent.",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "lot"));

        allQuestionsOfFrench.add(new TriviaQuestion("Y a-t-il ……… personnes à la fête?",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "beaucoup"));


        allQuestionsOfFrench.add(new TriviaQuestion("Nous avons ……… jours de vacances.",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "quelques"));

        allQuestionsOfFrench.add(new TriviaQuestion("Chaque jour, il ne passe que ……… heures à dormir.",
                "beaucoup",
                "lot",
                "quelques",
                "un peu",
                "quelques"));

        // ********************* Questions for Subtopic 2 - Indefinite Pronouns

        allQuestionsOfFrench.add(new TriviaQuestion("J'ai vu ……… à la télé sur le thé vert. Apparemment, c'est bon pour toi.",
                "quelque chose",
                "n'importe quoi",
                "Quelqu'un",
                "n'importe qui",
                "quelque chose"));
        // On a freshly created table the twelve entries above get ids 1 to 12, so this group of
        // nine, starting with the television sentence, gets ids 13 to 21; this entry is 14.
        allQuestionsOfFrench.add(new TriviaQuestion("Munich est ……… en Allemagne, mais je ne sais pas où exactement.",
                "nowhere",
                "nulle part",
                "quelque part",
                "partout",
                "quelque part"));

        allQuestionsOfFrench.add(new TriviaQuestion("Est-ce que ……… a vu les clés de Tracey? Elle ne peut pas les trouver.",
                "n'importe qui",
                "personne",
                "rien",
                "n'importe quoi",
                "n'importe qui"));

        allQuestionsOfFrench.add(new TriviaQuestion("Je serai à Paris jeudi prochain, mais je dois ……… rester. Puis-je rester avec toi?",
                "quelque part",
                "nowhere",
                "nulle part",
                "rien",
                "nowhere"));

        allQuestionsOfFrench.add(new TriviaQuestion("Nous ne voulons pas que ……… autre mange, merci. Nous sommes vraiment pleins.",
                "quelque chose",
                "n'importe quoi",
                "rien",
                "aucun",
                "n'importe quoi"));

        allQuestionsOfFrench.add(new TriviaQuestion("C'est terrible! Un vieil homme est monté dans le bus, mais ……… lui a donné sa place.",
                "toutes les personnes",
                "personne",
                "quelqu'un",
                "n'importe qui",
                "personne"));

        allQuestionsOfFrench.add(new TriviaQuestion("Êtes-vous allé ……… intéressant pour vos vacances cet été?",
                "rien",
                "nowhere",
                "quelque chose",
                "nulle part",
                "nulle part"));

        allQuestionsOfFrench.add(new TriviaQuestion("Est-ce que ……… pourrait ouvrir cette fenêtre, s'il vous plaît? Je ne suis pas assez grand.",
                "Quelqu'un",
                "n'importe qui",
                "personne",
                "toutes les personnes",
                "Quelqu'un"));

        allQuestionsOfFrench.add(new TriviaQuestion("Il faut aller faire du shopping. Il y a ……… dans le fridge.",
                "tout",
                "quelque chose",
                "rien",
                "n'importe quoi",
                "rien"));

        //********** Questions for Subtopic 3 - Prepositions

        allQuestionsOfFrench.add(new TriviaQuestion("Victor est ……… le centre sportif ce matin. Il joue au squash.",
                "à",
                "sur",
                "dans",
                "de",
                "à"));

        // This group has five entries, so on a fresh table they take ids 22 to 26, and this one is
        // 23.
        allQuestionsOfFrench.add(new TriviaQuestion("La nôtre est la seule maison neuve ……… beaucoup de vieilles maisons.",
                "entre",
                "parmi",
                "environ",
                "à côté de",
                "parmi"));

        allQuestionsOfFrench.add(new TriviaQuestion("Il pleut, alors les enfants jouent… dans leur chambre.",
                "sur",
                "dans",
                "à",
                "près",
                "dans"));

        allQuestionsOfFrench.add(new TriviaQuestion("Je vis ……… mon école. Je n'ai qu'à traverser la route le matin.",
                "contraire",
                "derrière",
                "près",
                "à côté de",
                "contraire"));

        allQuestionsOfFrench.add(new TriviaQuestion("Mon chat passe beaucoup de temps à se cacher ……… le lit.",
                "sur",
                "sous",
                "à côté de",
                "entre",
                "sous"));

        //********** Questions for Subtopic 4 - Articles (Indefinite)

        allQuestionsOfFrench.add(new TriviaQuestion("Je voudrais ... une douzaine d'œufs.",
                "une",
                "un",
                "certaines",
                "toute",
                "une"));

        // This group has ten entries, ids 27 to 36 on a fresh table; this one is 28.
        allQuestionsOfFrench.add(new TriviaQuestion("Ils plantent ............. des arbres dans le jardin.",
                "une",
                "un",
                "certaines",
                "toute",
                "certaines"));

        allQuestionsOfFrench.add(new TriviaQuestion("Il n'y a pas ............. de photos dans l'album.",
                "une",
                "un",
                "certaines",
                "toute",
                "toute"));

        allQuestionsOfFrench.add(new TriviaQuestion("Voulez vous un café?",
                "une",
                "un",
                "certaines",
                "toute",
                "certaines"));

        allQuestionsOfFrench.add(new TriviaQuestion("Il y a ............. orange dans la boîte.",
                "une",
                "un",
                "certaines",
                "toute",
                "un"));

        allQuestionsOfFrench.add(new TriviaQuestion("Avez-vous des frères ou sœurs?",
                "une",
                "un",
                "certaines",
                "toute",
                "toute"));

        allQuestionsOfFrench.add(new TriviaQuestion("voici ............. lait dans la bouteille.",
                "une",
                "un",
                "certaines",
                "toute",
                "certaines"));

        allQuestionsOfFrench.add(new TriviaQuestion("Ils ne veulent pas ... de viande.",
                "une",
                "un",
                "certaines",
                "toute",
                "toute"));

        allQuestionsOfFrench.add(new TriviaQuestion("Nous avons ............. riz et poisson pour le déjeuner.",
                "une",
                "un",
                "certaines",
                "toute",
                "certaines"));

        allQuestionsOfFrench.add(new TriviaQuestion("Mme Brown n’a pas ... d’enfants.",
                "v",
                "un",
                "certaines",
                "toute",
                "toute"));

        //************** Questions for Subtopic 5 - Partitive Expressions
        allQuestionsOfFrench.add(new TriviaQuestion("J'ai besoin d'un ………… de savon.",
                "bar",
                "pièce",
                "tube",
                "bouteille",
                "bar"));

        // This group has nine entries, ids 37 to 45 on a fresh table; this one is 38.
        allQuestionsOfFrench.add(new TriviaQuestion("Combien de chocolat voulez-vous? - Deux s'il vous plaît.",
                "pièce",
                "des boites",
                "cans",
                "verre",
                "des boites"));

        allQuestionsOfFrench.add(new TriviaQuestion("À la cantine, un ………… de lait coûte 1 $.",
                "bol",
                "panier",
                "carton",
                "tube",
                "carton"));

        allQuestionsOfFrench.add(new TriviaQuestion("Nous aimerions un ………… de dentifrice.",
                "bol",
                "cuillerée",
                "kilo",
                "tube",
                "tube"));

        allQuestionsOfFrench.add(new TriviaQuestion("Ma sœur veut deux ………… de pommes de terre.",
                "cans",
                "bottles",
                "kilos",
                "les bars",
                "kilos"));

        allQuestionsOfFrench.add(new TriviaQuestion("Mme Jones a toujours un ………… de café au petit-déjeuner.",
                "Coupe",
                "bol",
                "pouvez",
                "bouteille",
                "Coupe"));

        allQuestionsOfFrench.add(new TriviaQuestion("Y a-t-il une boisson dans le frigo? -Oui, il y a un ………… de jus de citron.",
                "boîte",
                "verre",
                "pièce",
                "tranche",
                "verre"));

        allQuestionsOfFrench.add(new TriviaQuestion("Il a très faim. Il mange le troisième ………… de riz.",
                "bol",
                "boules",
                "pièces",
                "pièce",
                "bol"));

        allQuestionsOfFrench.add(new TriviaQuestion("Puis-je vous aider? - Oui, un ………… de petits pois, s'il vous plaît.",
                "pouvez",
                "verre",
                "Coupe",
                "bar",
                "pouvez"));

        //*****************Quiz for Subtopic 6 - Prepositions 2

        allQuestionsOfFrench.add(new TriviaQuestion("Je viendrai te voir ………… le week-end.",
                "sur",
                "dans",
                "de",
                "avec",
                "sur"));

        // The last group has nine entries, ids 46 to 54 on a fresh table; this one is 47.
        allQuestionsOfFrench.add(new TriviaQuestion("Elle est debout ………… la porte d'entrée.",
                "sur",
                "dans",
                "à",
                "de",
                "à"));

        // Option strings are stored verbatim, so a marker such as (x) is kept as literal text in
        // OPTC and in ANSWER.
        allQuestionsOfFrench.add(new TriviaQuestion("Peter va arrêter le travail ………… vendredi prochain.",
                "sur",
                "dans",
                "(x)",
                "à",
                "(x)"));

        allQuestionsOfFrench.add(new TriviaQuestion("Est-ce que John aime vraiment travailler ………… la nuit?",
                "sur",
                "dans",
                "à",
                "pendant",
                "à"));

        allQuestionsOfFrench.add(new TriviaQuestion("Les enfants reçoivent trop de cadeaux ………… Noël.",
                "dans",
                "avant",
                "après",
                "à",
                "à"));

        allQuestionsOfFrench.add(new TriviaQuestion("La mairie est ………… le musée et la bibliothèque.",
                "dans",
                "à l'intérieur",
                "sur",
                "entre",
                "entre"));

        allQuestionsOfFrench.add(new TriviaQuestion("Anna n'est plus à la maison maintenant. Elle est ………… une fête avec ses amis.",
                "à",
                "dans",
                "avec",
                "de",
                "à"));

        allQuestionsOfFrench.add(new TriviaQuestion("Londres est ………… le sud-est de l'Angleterre.",
                "à",
                "dans",
                "sur",
                "près",
                "dans"));

        // This is the 54th and last entry added, so on a fresh table it gets id 54.
        allQuestionsOfFrench.add(new TriviaQuestion("Les Asiatiques mangent généralement ……… baguettes.",
                "par",
                "par",
                "avec",
                "de",
                "avec"));


        // Runs only after the full list is built; each call appends another 54 rows because no
        // column besides the generated _UID is unique, so a second call leaves every question in
        // the table twice.
        addAllQuestions(allQuestionsOfFrench);
    }

    /**
     * Writes the list inside one transaction: every row commits once setTransactionSuccessful is
     * reached, while an exception skips that call and endTransaction rolls all of them back. An
     * empty list commits nothing and just closes the handle.
     */
    private void addAllQuestions(final ArrayList<TriviaQuestion> questionsList) {
        final SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();

        try {
            // A single ContentValues is reused; each pass overwrites the same six keys, so no
            // value from the previous question carries into the next row.
            ContentValues values = new ContentValues();

            for (TriviaQuestion question :
                    questionsList) {
                values.put(QUESTION, question.getQuestion());
                values.put(OPTA, question.getOptA());
                values.put(OPTB, question.getOptB());
                values.put(OPTC, question.getOptC());
                values.put(OPTD, question.getOptD());
                values.put(ANSWER, question.getAnswer());

                // _UID is not put, so SQLite assigns it. insert reports a failed row by returning
                // -1 rather than throwing, so such a row does not stop the loop or the commit.
                database.insert(TABLE_NAME,null,values);

            }
            database.setTransactionSuccessful();

        } finally {
            // The finally block ends the transaction and closes the handle whether or not the loop
            // threw; later callers reopen through getWritableDatabase, as getAllOfTheQuestions
            // does.
            database.endTransaction();
            database.close();
        }

    }


    /**
     * Returns a new list with one TriviaQuestion per row of TQ, or an empty list if nothing has
     * been seeded. It opens its own handle and closes it before returning, so it can be called
     * before or after allQuestionFrench.
     */
    public List<TriviaQuestion> getAllOfTheQuestions() {
        final List<TriviaQuestion> questionList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        // The read runs inside a transaction that is marked successful and ended after the loop;
        // nothing is written, so the commit changes no data.
        db.beginTransaction();
        String[] projection = {UID, QUESTION, OPTA, OPTB, OPTC, OPTD, ANSWER};
        // Null selection, grouping, having and order arguments mean every row with no ORDER BY, so
        // the list order is whatever SQLite returns rather than a guaranteed id order.
        Cursor cursor = db.query(
                TABLE_NAME, projection, null, null, null, null, null);

        // column indexes follow the projection order
        while (cursor.moveToNext()) {

            // For example, on a fresh table the first row comes back with id 1, the lunch question
            // from column 1, and the string Des nouilles et un œuf. from column 6 as its answer.
            TriviaQuestion question = new TriviaQuestion();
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
        // The cursor and then the handle are closed only after the loop has copied every value
        // into plain objects, so the returned list does not need either to stay open.
        cursor.close();
        db.close();
        return questionList;
    }

}
