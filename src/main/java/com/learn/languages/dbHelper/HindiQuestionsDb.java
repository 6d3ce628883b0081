/*
 * Keeps a fixed set of Hindi fill-in-the-blank quiz questions in a local SQLite table and reads
 * them back as TriviaQuestion objects. allQuestionHindi builds the question list in memory and
 * hands it to addAllQuestions, which writes every entry as one row inside a single transaction.
 * getAllOfTheQuestions later reads every row back into a new list. The table is created on first
 * open and dropped and recreated empty on a version change, so rows exist only after
 * allQuestionHindi has run at least once against the current schema. Both the write and read paths
 * close the database when they finish, so each call opens it again through the helper.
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
 * SQLiteOpenHelper opens the database lazily: the file is not created and onCreate does not run
 * until the first getWritableDatabase call in one of the methods below, not when the constructor
 * runs.
 */
public class HindiQuestionsDb extends SQLiteOpenHelper {

    /**
     * The file name is per application, so every instance of this helper in the app works on the
     * same database file and the same TQ table.
     */
    private static final String DB_NAME="HindiQuestions.db";
    /**
     * Raising this number makes the helper call onUpgrade on the next open. For example, changing
     * 3 to 4 runs onUpgrade(db, 3, 4), which drops TQ and recreates it empty, so allQuestionHindi
     * must be called again before any questions can be read.
     */
    private static final int DB_VERSION=3;
    /**
     * Every statement in this class reaches the table only through this constant, so renaming it
     * here renames it everywhere in the class. An existing database keeps its old table until
     * onUpgrade runs.
     */
    private static final String TABLE_NAME="TQ";
    /**
     * The id column is filled by SQLite, because addAllQuestions never puts a value for it. It is
     * the first entry in the projection of getAllOfTheQuestions, so it is read back with index 0.
     */
    private static final String UID = "_UID";
    private static final String QUESTION = "QUESTION";
    private static final String OPTA = "OPTA";
    private static final String OPTB = "OPTB";
    private static final String OPTC = "OPTC";
    private static final String OPTD = "OPTD";
    private static final String ANSWER = "ANSWER";

    /**
     * SQLite does not enforce the VARCHAR(255) length, since the declared type only gives the
     * column text affinity, so longer strings are stored whole. With AUTOINCREMENT, ids only grow:
     * seeding once gives ids 1 through 128, and a second seeding gives 129 through 256 instead of
     * reusing earlier ids.
     */
    private static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+" ( "+UID+" INTEGER PRIMARY KEY AUTOINCREMENT , "+QUESTION+" VARCHAR(255), "+OPTA+" VARCHAR(255), "+OPTB+" VARCHAR(255), "+OPTC+" VARCHAR(255), "+OPTD+" VARCHAR(255), "+ANSWER+" VARCHAR(255));";
    /**
     * IF EXISTS lets onUpgrade run even on a database where the table is missing, without raising
     * an error.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;


    /**
     * A null cursor factory makes queries return the default SQLite cursor. Passing DB_VERSION
     * here is what makes the helper compare the stored version and choose between onCreate,
     * onUpgrade or neither.
     */
    public HindiQuestionsDb(Context context){
        super(context,DB_NAME,null,DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // Only the empty table is created here; no question rows are inserted as part of creation.
        db.execSQL(CREATE_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
        // Dropping the table discards every stored question whatever oldVersion and newVersion
        // are, so no data moves across upgrades.
        db.execSQL(DROP_TABLE);
        // onCreate is called again on the same connection so the table exists with the current
        // columns before the helper finishes the open that started the upgrade.
        onCreate(db);
    }

    /**
     * Nothing here checks whether rows already exist. Each call appends the full set again with
     * new ids, so a second call leaves every question in the table twice.
     */
    public void allQuestionHindi(){
        // The list is filled in source order and passed to addAllQuestions in that order, so with
        // AUTOINCREMENT the first entry below gets the lowest new id.
        ArrayList<TriviaQuestion> allOfTheQuestions = new ArrayList<TriviaQuestion>();
        // Each entry passes six strings. addAllQuestions reads them back through getQuestion,
        // getOptA to getOptD and getAnswer, so the six columns line up only if the TriviaQuestion
        // constructor stores its arguments under those same getters. Option strings that repeat
        // within an entry are stored exactly as given; nothing here removes duplicates.
        allOfTheQuestions.add(new TriviaQuestion("वह ……………… उसके दांत हर दिन", "ब्रश", "ब्रश", "धुलाई", "धोने", "ब्रश"));
        allOfTheQuestions.add(new TriviaQuestion("मेरे पिता को ……………… छह ओ की घड़ी मिलती है।", "ऊपर की और", "पर उतरना", "के ऊपर", "नीचे पर", "ऊपर की और"));
        allOfTheQuestions.add(new TriviaQuestion("वह हर सुबह एक ……………… लेता है।", "सुबह का नाश्ता", "कपड़े पहने", "शावर", "दोपहर का भोजन", "शावर"));
        allOfTheQuestions.add(new TriviaQuestion("अमांडा की माँ एक कार्यकर्ता हैं। वह एक ……………… में काम करती है।", "संग्रहालय", "अस्पताल", "फ़ैक्टरी", "दवा की दुकान", "फ़ैक्टरी"));
        allOfTheQuestions.add(new TriviaQuestion("हमारे पास इतिहास है ……………… गुरुवार.", "पर", "पर", "में", "का", "पर"));
        allOfTheQuestions.add(new TriviaQuestion("दवा की दुकान है ……………… किताबों की दुकान और बेकरी", "आगे", "में", "सामने", "के बीच", "के बीच"));
        allOfTheQuestions.add(new TriviaQuestion("जॉन अक्सर स्कूल के लिए देर से आता है लेकिन मैं ………………", "देर नहीं हुई", "मैं नहीं", "नहीं", "नहीं", "मैं नहीं"));
        allOfTheQuestions.add(new TriviaQuestion("मेरा घर मेरे स्कूल के पास है, इसलिए मैं अक्सर स्कूल के लिए ………………, लेकिन आज मैं …………… मेरी बाइक.", "चल - चल रहा हूँ", "बजे चलने - सवारी", "चल - चल रहा हूँ", "चल रहा हूँ - सवारी कर रहा हूँ", "चल रहा हूँ - सवारी कर रहा हूँ"));
        allOfTheQuestions.add(new TriviaQuestion("देखो! बच्चे अब …………… फुटबॉल अब.", "खेल रहा है", "खेल", "खेल रहे हो", "खेल रहे हैं", "खेल रहे हो"));
        allOfTheQuestions.add(new TriviaQuestion("हम ……………… हमारे मित्र हैं।", "इंतज़ार कर रही", "के लिए इंतजार", "इंतजार कर रहा है", "प्रतीक्षा कर रहा है", "इंतजार कर रहा है"));
        allOfTheQuestions.add(new TriviaQuestion("वे ………………। डेरा डाले हुए हैं क्योंकि उनके पास तम्बू नहीं है.", "हमेशा", "कभी नहीँ", "अक्सर", "आमतौर पर", "कभी नहीँ"));
        allOfTheQuestions.add(new TriviaQuestion("मेरे पिता ……………… अपने खाली समय में मछली पकड़ते हैं.", "कर देता है", "जाता है", "नाटकों", "घड़ियों", "जाता है"));
        allOfTheQuestions.add(new TriviaQuestion("वे दो बार संगीत सुनते हैं ………………", "एक हफ्ता", "एक सप्ताह", "सप्ताह", "सप्ताह पर", "एक सप्ताह"));
        allOfTheQuestions.add(new TriviaQuestion("इस गर्मी में क्या है ……………….", "जाओ", "करना", "जाता है", "जा रहा", "जा रहा"));
        allOfTheQuestions.add(new TriviaQuestion(" हम स्कूल जाते हैं ………", "सुबह में", "सुबह में", "हर सुबह", "हर सुबह", "सुबह में"));
        allOfTheQuestions.add(new TriviaQuestion("केटी ............ फिलहाल एरोबिक्स। वह हर दोपहर ............ एरोबिक्स करती है.", "कर रहा है / कर रहा है", "कर रहा है / करता है", "करता है / कर रहा है", "करता / करती है", "कर रहा है / करता है"));
        allOfTheQuestions.add(new TriviaQuestion("पिताजी ............ सप्ताह में दो बार पार्क में.", "टहलने जाओ", "जॉगिंग चला जाता है", "तैरती", "तैराकी करने जाओ", "जॉगिंग चला जाता है"));
        allOfTheQuestions.add(new TriviaQuestion("टेसा ............ करना चाहते हैं, लेकिन उनके पास रस्सी नहीं है.", "वॉलीबॉल खेलो", "एरोबिक्स करें", "बैडमिंटन खेलो", "छोड़ें", "छोड़ें"));
        allOfTheQuestions.add(new TriviaQuestion("- ............ क्या आप खेल खेलते हैं? - मैं फुटबॉल खेलता हूँ।", "क्या", "कितने", "कौन कौन से", "कितना", "कौन कौन से"));
        allOfTheQuestions.add(new TriviaQuestion("............ एक जापानी लड़ाई का खेल है।", "रस्सी कूदना", "जॉगिंग", "कराटे", "टेनिस", "कराटे"));
        allOfTheQuestions.add(new TriviaQuestion("- ............ कोई भी खेल? - हां, मैं आमतौर पर दोपहर में दौड़ने जाता हूं। कभी-कभी मुझे तैरना भी आता है।", "तूम कर रहे हौ", "क्या आप जा रहें है", "करते हो क्या", "क्या आप जाते हो", "करते हो क्या"));
        allOfTheQuestions.add(new TriviaQuestion("क्या नैन्सी बैडमिंटन खेलती है? - ............", "हाँ, वह खेलती है.", "हाँ, वह खेलता है.", "हाँ वह करता है।", "हाँ वो करती हैं.", "हाँ वो करती हैं."));
        allOfTheQuestions.add(new TriviaQuestion("क्या आप तैर सकते हैं? - ............ अफ़सोस की बात है!", "हाँ मैं कर सकता हूँ.", "हां, है.", "नहीं, मैं नहीं कर सकता.", "नहीं, मैं नहीं करता.", "नहीं, मैं नहीं कर सकता."));
        allOfTheQuestions.add(new TriviaQuestion("केविन बहुत स्पोर्टी नहीं है। वह कभी नहीं खेलता है .............. खेल।", "कुछ", "कुछ कुछ", "कोई भी", "कुछ भी", "कोई भी"));
        allOfTheQuestions.add(new TriviaQuestion("पतन का मतलब है ............ ब्रिटिश-अंग्रेजी में।", "गर्मी", "सर्दी", "पतझड़", "वसंत", "पतझड़"));
        allOfTheQuestions.add(new TriviaQuestion("............ गर्म होने पर गृहणाधिकार क्या करता है?", "वहाँ है", "आईटी इस", "आईटी इस", "वे कर रहे हैं", "आईटी इस"));
        allOfTheQuestions.add(new TriviaQuestion("यह हमारे देश में ठंड है ............ सर्दियों में।", "पर", "पर", "का", "में", "में"));
        // Strings are stored exactly as written, whatever their script. The answer column holds
        // text rather than an option letter, so any comparison against a chosen option has to
        // compare strings.
        allOfTheQuestions.add(new TriviaQuestion("टैन को ............ मौसम पसंद है क्योंकि वह तब तैराकी कर सकता है.", "hot", "cold", "windy", "foggy", "hot"));
        allOfTheQuestions.add(new TriviaQuestion("गर्मियों में आप कितनी बार सुबह व्यायाम करते हैं?\t\t- ............", "कभी कभी.", "हां, है.", "मुझें यह पसंद है.", "मैं फुटबॉल खेलता हूँ.", "कभी कभी."));
        allOfTheQuestions.add(new TriviaQuestion("“ आपको कितने अंडे चाहिए? ” - \"……………, कृप्या।”", "दर्जन आधा", "आधा दर्जन", "एक दर्जन आधा", "आधा दर्जन", "आधा दर्जन"));
        allOfTheQuestions.add(new TriviaQuestion("मैरी है ……… वह बोलती है ………", "फ्रांस / फ्रांस", "फ्रांस / फ्रेंच", "French / फ्रेंच", "फ्रेंच / फ्रांस", "फ्रांस / फ्रेंच"));
        allOfTheQuestions.add(new TriviaQuestion("…………..चिड़ियाघर जाओ? - वह एक अच्छा विचार है!", "हम क्या", "क्या आप एक चाहेंगे", "हम क्यों नहीं", "व्हाट अबाउट", "हम क्यों नहीं"));
        allOfTheQuestions.add(new TriviaQuestion("यातायात उड़ानें लाल हैं। आप रुक गए।", "कर सकते हैं", "नहीं कर सकते हैं", "जरूर", "मना है", "जरूर"));
        allOfTheQuestions.add(new TriviaQuestion("मेरी बहन को खेल पसंद है। वह तैरती है और वह ................ एरोबिक्स.", "बनाता है", "नाटकों", "कर देता है", "लेता है", "कर देता है"));
        allOfTheQuestions.add(new TriviaQuestion("मेक्सिको सिटी की तुलना में टोक्यो ................ है.", "छोटे", "सबसे छोटा", "सबसे छोटा", "छोटा", "छोटे"));
        allOfTheQuestions.add(new TriviaQuestion("उसके होंठ भरे नहीं हैं। वो हैं ................", "कम", "पतला", "लंबा", "अंडाकार", "पतला"));
        allOfTheQuestions.add(new TriviaQuestion("कृपया मुझे टूथपेस्ट का एक …………….", "ट्यूब", "दर्जन", "बोतल", "बार", "ट्यूब"));
        allOfTheQuestions.add(new TriviaQuestion("……… .. क्या तुम्हारे चाचा यहीं रहने वाले हैं? - …………… तीन दिनों के बारे में.", "कब तक", "कितनी दूर - के लिए", "कब तक - पर", "कब तक - से", "कब तक"));
        allOfTheQuestions.add(new TriviaQuestion("मुझे जूते की एक अच्छी जोड़ी चाहिए क्योंकि मैं हमेशा सुबह जाता हूं।", "नौकायन", "तैराकी", "जॉगिंग", "मछली पकड़ना", "जॉगिंग"));
        allOfTheQuestions.add(new TriviaQuestion("हमें जाने के लिए एक तंबू की आवश्यकता है …………", "खरीदारी", "डेरा डालना", "मछली पकड़ना", "तैराकी", "डेरा डालना"));
        allOfTheQuestions.add(new TriviaQuestion("क्या आप कुछ पीना चाहेंगे? - …………", "मैं प्यासा हूँ.", "नहीं, मुझे पसंद नहीं है.", "जी नहीं, धन्यवाद.", "हाँ मुझे पसंद है.", "जी नहीं, धन्यवाद."));
        allOfTheQuestions.add(new TriviaQuestion("……… चीन की महान दीवार है?\t- 6,000 किलोमीटर से अधिक.", "कितना लंबा", "किस तरह", "क्या", "कितना दूर", "कितना लंबा"));
        allOfTheQuestions.add(new TriviaQuestion("आप ………… टीवी के करीब बैठते हैं। यह आपकी आंखों के लिए बुरा है.", "जरूर", "चाहिए", "नहीं करना चाहिए", "चाहिए", "नहीं करना चाहिए"));
        allOfTheQuestions.add(new TriviaQuestion("वह कैसे …………। किलो बीफ चाहती है?", "अनेक", "बहुत", "कोई भी", "के बारे में", "अनेक"));
        allOfTheQuestions.add(new TriviaQuestion("मुझे सब्जियां पसंद नहीं हैं लेकिन मेरी बहन ………", "करना", "को यह पसंद है", "कर देता है", "चाहेंगे", "कर देता है"));
        allOfTheQuestions.add(new TriviaQuestion("“क्या आप कुछ सेब, लेविस पसंद करेंगे?” – “No, …………. मेरा पेट भर चुका है। धन्यवाद.”", "मैं नहीं करूँगा", "मैं नही", "मैं नहीं", "मुझे पसंद नहीं है", "मैं नही"));
        allOfTheQuestions.add(new TriviaQuestion("“कैसे ………… संतरे आप पसंद करेंगे?” – “A dozen, please. And …………. tea.”", "बहुत / कुछ", "अनेक / कोई भी", "बहुत / कोई भी", "अनेक / कुछ", "अनेक / कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("“मरियम को ________ पसंद है? ” - \"हाँ। वह हर सुबह जॉगिंग करती है।”", "धकेलना", "जॉगिंग", "धकेलना", "जॉगिंग", "जॉगिंग"));
        allOfTheQuestions.add(new TriviaQuestion("“मुझे कुछ मीट पसंद है, कृपया - \"कितना …………?”", "क्या तुम्हें पसंद है", "क्या तुम चाहते हो", "आप पसंद करेंगे", "आप की जरूरत है", "क्या तुम चाहते हो"));
        allOfTheQuestions.add(new TriviaQuestion("चलना अच्छा है ………… आपका स्वास्थ्य", "पर", "सेवा", "के बारे में", "के लिये", "के लिये"));
        allOfTheQuestions.add(new TriviaQuestion("कौन सा सिनेमा ………?", "क्या आप जाना चाहते हैं", "क्या आप इसे जाना चाहते हैं", "आप जाना चाहते हो", "क्या तुम जाना चाहते हो", "क्या आप जाना चाहते हैं"));
        allOfTheQuestions.add(new TriviaQuestion("उसके पास एक बगीचा है। बगीचा है …………", "उसे", "उसके बारे में", "उनके", "के बारे में उनकी", "उनके"));
        allOfTheQuestions.add(new TriviaQuestion("हर सुबह बच्चे स्कूल जाते हैं ………।", "द्वारा a", "द्वारा ", "पर", "पर", "पर"));
        allOfTheQuestions.add(new TriviaQuestion("……… क्या आप टीवी देखते हैं? - शायद ही, क्योंकि मेरे पास बहुत होमवर्क है।", "क्या", "कितनी बार", "क्या समय", "कहाँ पे", "कितनी बार"));
        allOfTheQuestions.add(new TriviaQuestion("हम घर जाते हैं ………", "सवा दस", "दस का एक चौथाई", "सवा दस", "दस से क्वार्टर", "दस का एक चौथाई"));
        allOfTheQuestions.add(new TriviaQuestion("इतिहास में, छात्रों को दुनिया में ……… के बारे में पता चलता है।", "संगीतकारों", "पिछली घटनाएं", "जानवरों और पौधों", "देशों", "पिछली घटनाएं"));
        allOfTheQuestions.add(new TriviaQuestion("मेरे दादा-दादी देश में रहना पसंद करते हैं क्योंकि यह बहुत ही ……… है।", "चुप", "चुप", "शोर", "शोर", "चुप"));
        allOfTheQuestions.add(new TriviaQuestion("अंकल टॉम अपने कार्यालय के पास ……… में रहते हैं। वह हर दिन काम करने के लिए चलता है।", "एक अपार्टमेंट", "एक कुआं", "एक पुस्तकालय", "एक रेस्तरां", "एक अपार्टमेंट"));
        allOfTheQuestions.add(new TriviaQuestion("एक फिल्म थिएटर है ……… किताबों की दुकान.", "के बीच", "आगे", "सामने", "में", "सामने"));
        allOfTheQuestions.add(new TriviaQuestion("लेस्ली के घर में एक बड़ा ……… हम अक्सर बैडमिंटन खेलते हैं.", "पूल", "छत", "बगीचा", "यार्ड", "यार्ड"));
        allOfTheQuestions.add(new TriviaQuestion("यह 6.45 है। बेटी अपने परिवार के साथ ……… है.", "दोपहर का भोजन करना", "एक भोजन कर", "नाश्ता कर रहे हैं", "नाश्ता खा रहे हैं", "नाश्ता खा रहे हैं"));
        allOfTheQuestions.add(new TriviaQuestion("सुबह श्री करेन ……… काम करने के लिए उनकी कार और उनके बेटे फ्रैंक, ……… अपनी बाइक से स्कूल जाते हैं.", "ड्राइव / सवारी", "सवारी / ड्राइव", "जाता है / यात्रा", "यात्रा / जाता है", "ड्राइव / सवारी"));
        allOfTheQuestions.add(new TriviaQuestion("मेज पर ………… रोटी और दूध है.", "कुछ", "अनेक", "एक", "कोई भी", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("कैसे ………… आप डेरा डाले रहते हैं?", "आमतौर पर", "कभी कभी", "अक्सर", "हमेशा", "अक्सर"));
        allOfTheQuestions.add(new TriviaQuestion("आप क्या करते हैं ………… यह गर्म है?", "कौन कौन से", "कहाँ पे", "किस तरह", "कब", "कब"));
        allOfTheQuestions.add(new TriviaQuestion("मेरे पास ……… संतरे नहीं हैं, लेकिन मेरे पास ……… सेब हैं।", "कोई भी- कोई भी", "कोई भी कुछ", "कोई कुछ", "कोई भी- a", "कोई कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("संतरे, केले, सेब के प्रकार हैं …………", "फल", "सब्जियां", "चावल", "भोजन", "फल"));
        allOfTheQuestions.add(new TriviaQuestion("लड़की कैसी दिखती है? - …………", "उसके लंबे काले बाल हैं.", "उसके लंबे काले बाल है.", "उसके बाल काले लंबे हैं.", "उसके बाल काले लंबे हैं.", "उसके लंबे काले बाल है."));
        allOfTheQuestions.add(new TriviaQuestion("पीटर कहाँ है? - वह अपने कमरे में ………… एक किताब है।", "पढ़ना", "पढ़ता", "पढ़ना", "पढ़ रहा है", "पढ़ना"));
        allOfTheQuestions.add(new TriviaQuestion("…………क्या तुम चाहते हो?", "कितना गोमांस है", "कितना गोमांस है", "कितने गोमांस हैं", "कितने किलो बीफ है", "कितना गोमांस है"));
        allOfTheQuestions.add(new TriviaQuestion("आप दोपहर के भोजन के लिए क्या पसंद करेंगे? - …………", "कुछ नूडल्स और अंडा.", "कुछ नूडल और कुछ अंडा।", "कुछ नूडल और एक अंडा.", "कुछ नूडल्स और एक अंडा.", "कुछ नूडल्स और एक अंडा."));
        allOfTheQuestions.add(new TriviaQuestion("नींबू का रस मेरा पसंदीदा …………", "खाना", "भोजन", "फल", "पीना", "पीना"));
        allOfTheQuestions.add(new TriviaQuestion("मुझे अपनी सब्जियों पर ……… नमक पसंद है.", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "थोड़ा सा"));
        allOfTheQuestions.add(new TriviaQuestion("गाँव बहुत छोटा है। वहाँ केवल ……… घर हैं।", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("क्या आपके चाचा के खेत में सब्जियों का ……… उत्पादन होता है?", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "बहुत"));
        allOfTheQuestions.add(new TriviaQuestion("बाजार में अंडे के ……… हैं।", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "बहुत सारे"));
        allOfTheQuestions.add(new TriviaQuestion("चलिए एक पेय है। ट्रेन छूटने से पहले हमारे पास ……… समय है।", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "थोड़ा सा"));
        allOfTheQuestions.add(new TriviaQuestion("क्या आप पसंद करेंगे ……… बिस्कुट?", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("मुझे पता है कि आपके पास पैसे का ……… है।", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "बहुत"));
        allOfTheQuestions.add(new TriviaQuestion("क्या पार्टी में लोगों के ……… हैं?", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "बहुत सारे"));
        allOfTheQuestions.add(new TriviaQuestion("हमारे पास छुट्टी के लिए ……… दिन हैं।", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("हर दिन वह केवल ……… घंटे सोता है।", "बहुत सारे", "बहुत", "कुछ", "थोड़ा सा", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("मैंने देखा कि ग्रीन टी के बारे में टीवी पर ………। जाहिर है, यह आपके लिए अच्छा है।", "कुछ कुछ", "कुछ भी", "कोई व्यक्ति", "किसी को", "कुछ कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("म्यूनिख जर्मनी में ……… है, लेकिन मुझे नहीं पता कि वास्तव में कहां है।", "कहीं भी नहीं", "कहीं भी", "कहीं", "हर जगह", "कहीं"));
        allOfTheQuestions.add(new TriviaQuestion("ट्रेसी की चाबियाँ देखी गई है? वह उन्हें नहीं पा सकता है", "किसी को", "कोई नहीं", "कुछ भी तो नहीं", "कुछ भी", "किसी को"));
        allOfTheQuestions.add(new TriviaQuestion("मैं अगले गुरुवार को पेरिस में रहूंगा, लेकिन मुझे रहने के लिए ……… मिल गया है। क्या मई आपके साथ रुक सकता हु?", "कहीं", "कहीं भी नहीं", "कहीं भी", "कुछ भी तो नहीं", "कहीं भी नहीं"));
        allOfTheQuestions.add(new TriviaQuestion("हम नहीं चाहते कि ……… खाने के लिए, धन्यवाद। हम वास्तव में भरे हुए हैं", "कुछ कुछ", "कुछ भी", "कुछ भी तो नहीं", "कोई नहीं", "कुछ भी"));
        allOfTheQuestions.add(new TriviaQuestion("यह भयंकर है! एक बूढ़ा आदमी बस में चढ़ा, लेकिन ……… उसे अपनी सीट दे दी।", "हर कोई", "कोई भी नहीं", "कोई", "कोई", "कोई भी नहीं"));
        allOfTheQuestions.add(new TriviaQuestion("क्या आप इस गर्मियों में अपनी छुट्टियों के लिए दिलचस्प थे?", "कुछ भी तो नहीं", "कहीं भी नहीं", "कुछ कुछ", "कहीं भी", "कहीं भी"));
        allOfTheQuestions.add(new TriviaQuestion("क्या ……… कृपया उस खिड़की को खोल सकते हैं? मैं लंबा नहीं हूं.", "कोई व्यक्ति", "किसी को", "कोई नहीं", "हर कोई", "कोई व्यक्ति"));
        allOfTheQuestions.add(new TriviaQuestion("हमें खरीदारी करने जाना चाहिए। फ्रिज में एक ……… है.", "सब कुछ", "कुछ कुछ", "कुछ भी तो नहीं", "कुछ भी", "कुछ भी तो नहीं"));
        allOfTheQuestions.add(new TriviaQuestion("विक्टर आज सुबह ……… खेल केंद्र है। वह स्क्वैश खेल रहा है.", "पर", "पर", "में", "का", "पर"));
        allOfTheQuestions.add(new TriviaQuestion("हम रहते हैं ……… चौथी मंजिल। मेरे माता-पिता रहते हैं ……… हमें ……… पाँचवीं मंजिल.", "में / साथ में / में", "पर / साथ में / पर", "में / साथ में / में", "पर / साथ में / पर", "पर / साथ में / पर"));
        allOfTheQuestions.add(new TriviaQuestion("एक विमान पर, मुझे बैठना पसंद है ……… खिड़की। मुझे बैठे से नफरत है ……… दो अजनबी।", "द्वारा / के बीच में", "आगे / के बीच", "द्वारा / के बीच", "आगे / के बीच में", "द्वारा / के बीच"));
        allOfTheQuestions.add(new TriviaQuestion("हमने उम्र का इंतजार किया ……… पर्यटन कार्यालय। वह आदमी ……… हमारे पास बहुत सारे सवाल थे। युगल ……… हमें अधीर हो रहे थे.", "पर / सामने / पीछे", "पर / पीछे / सामने", "पास में / के पास / के बगल में", "पास में / के बगल में / के पास", "पर / सामने / पीछे"));
        allOfTheQuestions.add(new TriviaQuestion("हमारा एक ही नया घर है ……… बहुत सारे पुराने घर हैं।", "between", "के बीच में", "चारों ओर", "के पास", "के बीच में"));
        allOfTheQuestions.add(new TriviaQuestion("बारिश हो रही है, इसलिए बच्चे खेल रहे हैं ……… उनका कमरा।", "पर", "में", "पर", "पास में", "में"));
        allOfTheQuestions.add(new TriviaQuestion("मैं रहता हूँ ……… मेरा स्कूल। मुझे केवल सुबह सड़क पार करनी है.", "सामने", "पीछे", "पास में", "के बगल में", "सामने"));
        allOfTheQuestions.add(new TriviaQuestion("मेरी बिल्ली बहुत समय छुपाती है ……… बिस्तर.", "पर", "के अंतर्गत", "के पास", "के बीच", "के अंतर्गत"));
        allOfTheQuestions.add(new TriviaQuestion("मुझे ............. दर्जन अंडे चाहिए।", "ए", "एक", "कुछ", "कोई भी", "ए"));
        allOfTheQuestions.add(new TriviaQuestion("वे बगीचे में ............. पेड़ लगा रहे हैं.", "ए", "एक", "कुछ", "कोई भी", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("एल्बम में ............. चित्र नहीं हैं।", "ए", "एक", "कुछ", "कोई भी", "कोई भी"));
        allOfTheQuestions.add(new TriviaQuestion("क्या तुम कॉफ़ी पसंद करोगे?", "ए", "एक", "कुछ", "कोई भी", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("बॉक्स में ............. नारंगी है.", "ए", "एक", "कुछ", "कोई भी", "एक"));
        allOfTheQuestions.add(new TriviaQuestion("क्या आपके भाई या बहन हैं?", "ए", "एक", "कुछ", "कोई भी", "कोई भी"));
        allOfTheQuestions.add(new TriviaQuestion("बोतल में ............. दूध होता है.", "ए", "एक", "कुछ", "कोई भी", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("वे ............. मांस नहीं चाहते हैं.", "ए", "एक", "कुछ", "कोई भी", "कोई भी"));
        allOfTheQuestions.add(new TriviaQuestion("हमारे पास लंच के लिए ............. चावल और मछली हैं.", "ए", "एक", "कुछ", "कोई भी", "कुछ"));
        allOfTheQuestions.add(new TriviaQuestion("श्रीमती ब्राउन के पास ............. बच्चे नहीं हैं.", "ए", "एक", "कुछ", "कोई भी", "कोई भी"));
        allOfTheQuestions.add(new TriviaQuestion("मुझे साबुन की एक ………… चाहिए.", "बार", "टुकड़ा", "ट्यूब", "बोतल", "बार"));
        allOfTheQuestions.add(new TriviaQuestion("आपको कितनी चॉकलेट चाहिए? - कृपया दो।", "टुकड़ा", "बक्से", "डिब्बे", "कांच", "बक्से"));
        allOfTheQuestions.add(new TriviaQuestion("कैंटीन में, दूध का एक ………… $ 1 है.", "कटोरा", "टोकरी", "दफ़्ती", "ट्यूब", "दफ़्ती"));
        allOfTheQuestions.add(new TriviaQuestion("हम टूथपेस्ट के एक ………… की तरह हैं.", "कटोरा", "थोड़ी मात्रा", "किलो", "ट्यूब", "ट्यूब"));
        allOfTheQuestions.add(new TriviaQuestion("मेरी बहन आलू की दो ………… चाहती है.", "डिब्बे", "बोतलें", "किलो", "सलाखों", "किलो"));
        allOfTheQuestions.add(new TriviaQuestion("श्रीमती जोन्स में हमेशा नाश्ते में कॉफी का एक ………… होता है.", "कप", "कटोरा", "कर सकते हैं", "बोतल", "कप"));
        allOfTheQuestions.add(new TriviaQuestion("क्या फ्रिज में कोई ड्रिंक है? -हाँ, नींबू के रस का एक ………… है.", "डिब्बा", "कांच", "टुकड़ा", "टुकड़ा", "कांच"));
        allOfTheQuestions.add(new TriviaQuestion("उसे बहुत भूख लगी है। वह चावल का तीसरा ………… खा रहा है।.", "कटोरा", "कटोरे", "टुकड़े", "टुकड़ा", "कटोरा"));
        allOfTheQuestions.add(new TriviaQuestion("क्या मैं आपकी मदद कर सकता हूं? - हाँ, मटर की एक …………।", "कर सकते हैं", "कांच", "कप", "बार", "कर सकते हैं"));
        allOfTheQuestions.add(new TriviaQuestion("मैं आपको देखने के लिए आया हूँ ………… सप्ताहांत.", "पर", "में", "का", "साथ में", "पर"));
        allOfTheQuestions.add(new TriviaQuestion("वह खड़ी है ………… आगे का दरवाजा.", "पर", "में", "पर", "का", "पर"));
        // The question text and each option go into the table unchanged. Markers such as the one
        // in this entry are stored as ordinary text, with no special handling in this class.
        allOfTheQuestions.add(new TriviaQuestion("पीटर अगले शुक्रवार को काम बंद करने जा रहा है.", "पर", "में", "(x)", "पर", "(x)"));
        allOfTheQuestions.add(new TriviaQuestion("क्या जॉन वास्तव में काम करने का आनंद लेते हैं ……… रात?", "पर", "में", "पर", "दौरान", "पर"));
        allOfTheQuestions.add(new TriviaQuestion("बच्चों को बहुत सारे उपहार मिलते हैं ………… क्रिसमस।", "में", "इससे पहले", "उपरांत", "पर", "पर"));
        allOfTheQuestions.add(new TriviaQuestion("टाउन हॉल ………… संग्रहालय और पुस्तकालय है.", "में", "के भीतर", "पर", "के बीच", "के बीच"));
        allOfTheQuestions.add(new TriviaQuestion("अन्ना अब घर पर नहीं हैं वह अपने दोस्तों के साथ एक पार्टी है।", "पर", "में", "साथ में", "का", "पर"));
        allOfTheQuestions.add(new TriviaQuestion("लंदन …………… इंग्लैंड के दक्षिण-पूर्व में है।", "पर", "में", "पर", "पास में", "में"));
        allOfTheQuestions.add(new TriviaQuestion("मैं आपसे मिलूंगा ………… 10.30 ………… सोमवार, 14 जून.", "ऑन - ऑन", "at - पर", "पर", "पर - पर", "पर"));
        allOfTheQuestions.add(new TriviaQuestion("एशियाई लोग आमतौर पर ……… चॉपस्टिक खाते हैं।", "द्वारा", "के माध्यम से", "साथ में", "का", "साथ में"));


        // All 128 entries above, from this method's first add to its last, are written in one
        // call, so they share the single transaction opened in addAllQuestions.
        addAllQuestions(allOfTheQuestions);
    }

    private void addAllQuestions(ArrayList<TriviaQuestion> allOfTheQuestions) {
        // If this is the first open, getWritableDatabase runs onCreate, or onUpgrade after a
        // version bump, before it returns. The table therefore exists before any insert.
        SQLiteDatabase db = getWritableDatabase();

        // A single transaction means one commit for all rows rather than one per insert. If an
        // exception escapes the loop, the success flag is never set, so endTransaction rolls back
        // every row inserted so far.
        db.beginTransaction();
        try {
            // One ContentValues object is reused for every row. This works because each pass puts
            // all six keys again and overwrites the previous question's values, so no value from
            // an earlier row can carry over.
            ContentValues values = new ContentValues();
            for (TriviaQuestion question : allOfTheQuestions) {
                values.put(QUESTION, question.getQuestion());
                values.put(OPTA, question.getOptA());
                values.put(OPTB, question.getOptB());
                values.put(OPTC, question.getOptC());
                values.put(OPTD, question.getOptD());
                values.put(ANSWER, question.getAnswer());
                // No _UID is put, so SQLite assigns the next id. insert reports a failed row by
                // returning -1 instead of throwing, and that result is not acted on, so the loop
                // continues and the remaining rows still commit.
                db.insert(TABLE_NAME, null, values);
            }
            // This is reached only after the loop has finished without an exception, and it marks
            // the transaction to commit when endTransaction runs.
            db.setTransactionSuccessful();
        } finally {
            // Being in finally, this ends the transaction on both paths: it commits if
            // setTransactionSuccessful ran and rolls back otherwise.
            db.endTransaction();
            // This closes the helper's shared database, so getAllOfTheQuestions or another call to
            // this method opens a fresh connection through getWritableDatabase.
            db.close();
        }
    }

    /**
     * Returns one TriviaQuestion per stored row, with its id filled in. A freshly created or
     * just-upgraded table gives an empty list, and calling allQuestionHindi twice gives each
     * question twice.
     */
    public List<TriviaQuestion> getAllOfTheQuestions() {
        List<TriviaQuestion> allQuestions = new ArrayList<TriviaQuestion>();
        // Opening the database here also creates or upgrades the table if needed, so calling this
        // before any seeding returns an empty list rather than failing on a missing table.
        SQLiteDatabase db = getWritableDatabase();
        // The read runs inside a transaction that is marked successful and ended after the loop.
        // It wraps only the query and the copy into objects, with nothing written.
        db.beginTransaction();
        // The null selection, grouping and ordering arguments return every row. The cursor's
        // column indices follow this array, not the table definition, so the getInt and getString
        // indices below must change whenever this array is reordered.
        Cursor cursor = db.query(TABLE_NAME, new String[]{UID, QUESTION, OPTA, OPTB, OPTC, OPTD, ANSWER}, null, null, null, null, null);
        // moveToNext starts before the first row and returns false once the rows run out, so an
        // empty table skips the loop body entirely.
        while (cursor.moveToNext()) {
            // Each question is built with the no-argument constructor and then filled through
            // setters, one setter per projected column.
            TriviaQuestion question = new TriviaQuestion();
            // Index 0 is _UID because it comes first in the projection. Indices 1 to 6 then follow
            // QUESTION, OPTA, OPTB, OPTC, OPTD and ANSWER in that order.
            question.setId(cursor.getInt(0));
            // getString returns null for a NULL column, so a row stored without a question text
            // would carry null into the object rather than an empty string.
            question.setQuestion(cursor.getString(1));
            question.setOptA(cursor.getString(2));
            question.setOptB(cursor.getString(3));
            question.setOptC(cursor.getString(4));
            question.setOptD(cursor.getString(5));
            question.setAnswer(cursor.getString(6));
            allQuestions.add(question);
        }
        // The success flag is set before endTransaction, so ending the transaction commits instead
        // of rolling back.
        db.setTransactionSuccessful();
        db.endTransaction();
        // Every row has already been copied into TriviaQuestion objects, so the cursor can be
        // released here without affecting the returned list.
        cursor.close();
        // Closing here means the next call to either method reopens the database through
        // getWritableDatabase.
        db.close();
        // The caller gets a plain ArrayList that holds no cursor or database handle, so it stays
        // usable after the database is closed.
        return allQuestions;
    }
}
