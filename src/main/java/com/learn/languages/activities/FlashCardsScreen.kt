/*
 * Runs a drag-and-drop matching round for one lesson. The lesson's JSON asset is parsed into
 * meaning items, and those become shuffled word/translation pairs for the selected language. The
 * first four items are shown as pictures with translated labels. The user drags the main button,
 * which shows one base word, onto a picture; the drop listener compares the word with that
 * picture's item and gives feedback through AppUtils. On a match it moves to the next shuffled
 * word and speaks its translation. Setup runs in a fixed order (intent and JSON, then the list,
 * then the views), because views and listeners index into meaningItems and the list. After four
 * matches the screen opens the word-selection screen for the same lesson and closes.
 */
package com.learn.languages.activities

import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.learn.languages.Function.isAlreadyPurchased
import com.learn.languages.R
import com.learn.languages.data.Word
import com.learn.languages.model.MeaningItem
import com.learn.languages.model.Response
import com.learn.languages.utilities.AppUtils

/**
 * Acts as its own TextToSpeech init listener, so onInit runs once the engine created in
 * findAndInitializeViews is ready.
 */
class FlashCardsScreen : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Read by the delayed speech runnable when it runs, not when it is posted, so the runnable
     * speaks the most recently assigned translation.
     */
    private lateinit var translation: String
    /**
     * Prompt for the first word, stored so onInit can speak it once the engine is ready.
     */
    private lateinit var wordToSpeak: String

    private lateinit var firstImage: ImageView
    private lateinit var secondImage: ImageView
    private lateinit var thirdImage: ImageView
    private lateinit var fourthImage: ImageView

    private lateinit var containerOne: RelativeLayout
    private lateinit var containerTwo: RelativeLayout
    private lateinit var containerThree: RelativeLayout
    private lateinit var containerFour: RelativeLayout

    private lateinit var statusBtnOne: Button
    private lateinit var statusBtnTwo: Button
    private lateinit var statusBtnThree: Button
    private lateinit var statusBtnFour: Button



    private var textToSpeech : TextToSpeech?=null
    private lateinit var mainBtn: Button
    /**
     * The word on the main button; reloaded from list on every drop.
     */
    private lateinit var currentWord: Word
    private lateinit var list: ArrayList<Word>
    private lateinit var firstWord: Button
    private lateinit var secondWord: Button
    private lateinit var thirdWord: Button
    private lateinit var fourthWord: Button
    private lateinit var utils: AppUtils
    /**
     * Counts correct drops in the current round and is also the index into list of the word being
     * asked. A wrong drop leaves it unchanged, so the same word is asked again.
     */
    private var dragCount = 0
    /**
     * Asset name of the lesson; also passed on to the word-selection screen.
     */
    lateinit var lesson: String
    private lateinit var backBtn:ImageButton
    private lateinit var word: String
    private var adContainerView: FrameLayout? = null
    /**
     * Posts delayed speech and status-button hiding; all its posts are removed in onDestroy.
     */
    private lateinit var mHandler: Handler
    private lateinit var runnable: Runnable
    private lateinit var headerTitle: TextView
    /**
     * Parsed lesson entries. Indexes 0 to 3 drive the four pictures, labels and drop checks, so at
     * least four entries are needed.
     */
    private var meaningItems: List<MeaningItem?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_card_screen_layout)

        Toast.makeText(this@FlashCardsScreen, "Drag the word to the correct picture", Toast.LENGTH_LONG).show()



        // Must run first: it loads meaningItems and creates utils, which getData, the views and
        // the listeners all use.
        getIntentValue()

        list = getData()

        // Only the order of asked words is shuffled; pictures and labels keep the JSON order.
        list.shuffle()

        currentWord = list[0]



        // Needs currentWord set, because it shows and speaks that word.
        findAndInitializeViews()
    }


    private fun getIntentValue() {
        headerTitle=findViewById(R.id.headerTitle)
        headerTitle.text=intent.getStringExtra("title")
        // A missing extra becomes the text "null" through toString.
        lesson = intent.getStringExtra("lesson").toString()

        readAndParseJsonFile(lesson)


    }

    /**
     * Pairs each item's word with its translation for AppUtils.SELECTED_LANGUAGE, in JSON order;
     * any other language value leaves the list empty. Each !! throws if an item, its word or the
     * chosen translation is null. It also replaces the list field, so the field and the return
     * value are the same object.
     */
    fun getData():ArrayList<Word>{
        list= ArrayList()

        when(AppUtils.SELECTED_LANGUAGE){

            "Spanish"-> for (i in 0 until meaningItems!!.size) list.add(Word(meaningItems!![i]!!.word!!, meaningItems!![i]!!.es!!))

            "Hindi"-> for (i in 0 until meaningItems!!.size) list.add(Word(meaningItems!![i]!!.word!!, meaningItems!![i]!!.hi!!))
            "Turkish"-> for (i in 0 until meaningItems!!.size) list.add(Word(meaningItems!![i]!!.word!!, meaningItems!![i]!!.tr!!))
            "Arabic"-> for (i in 0 until meaningItems!!.size) list.add(Word(meaningItems!![i]!!.word!!, meaningItems!![i]!!.ar!!))
            "French"-> for (i in 0 until meaningItems!!.size) list.add(Word(meaningItems!![i]!!.word!!, meaningItems!![i]!!.fr!!))
            "German"-> for (i in 0 until meaningItems!!.size) list.add(Word(meaningItems!![i]!!.word!!, meaningItems!![i]!!.de!!))

        }
        return list


    }

    override fun onInit(status: Int) {
         // The voice is only set, and the first prompt spoken, when the engine started. Speech
         // asked for before this point is not heard. On ERROR the default voice stays in place.
         if(status!=TextToSpeech.ERROR)
             textToSpeech?.let {
                 utils.setVoice(it, AppUtils.SELECTED_VOICE, AppUtils.SELECTED_LANG_CODE, AppUtils.SELECTED_LANGUAGE)
                 it.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null)
             }

    }

    private fun findAndInitializeViews() {

        mHandler = Handler()




        // The third argument names the engine package to use; this activity is passed as the init
        // listener.
        textToSpeech = TextToSpeech(this,this,  "com.google.android.tts")
        // 0.5 is half the normal speech rate.
        textToSpeech!!.setSpeechRate(0.5f)



        findViews()

        // Shows the base word; the spoken prompt is its translation.
        mainBtn.text=currentWord.word

        // Each branch sets the same prompt and fills the four labels from the chosen language's
        // field of items 0 to 3. The labels keep JSON order so they line up with the pictures set
        // in setImages.
        when(AppUtils.SELECTED_LANGUAGE){

            "Spanish"->{
                wordToSpeak=currentWord.translation
                textToSpeech!!.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null)

                firstWord.text=meaningItems!![0]!!.es!!
                secondWord.text=meaningItems!![1]!!.es!!
                thirdWord.text=meaningItems!![2]!!.es!!
                fourthWord.text=meaningItems!![3]!!.es!!
            }
            "Hindi"->{
                wordToSpeak=currentWord.translation
                textToSpeech!!.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null)
                firstWord.text=meaningItems!![0]!!.hi!!
                secondWord.text=meaningItems!![1]!!.hi!!
                thirdWord.text=meaningItems!![2]!!.hi!!
                fourthWord.text=meaningItems!![3]!!.hi!!
            }
            "Turkish"->{
                wordToSpeak=currentWord.translation
                textToSpeech!!.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null)
                firstWord.text=meaningItems!![0]!!.tr!!
                secondWord.text=meaningItems!![1]!!.tr!!
                thirdWord.text=meaningItems!![2]!!.tr!!
                fourthWord.text=meaningItems!![3]!!.tr!!
            }
            "Arabic"->{
                wordToSpeak=currentWord.translation
                textToSpeech!!.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null)
                firstWord.text=meaningItems!![0]!!.ar!!
                secondWord.text=meaningItems!![1]!!.ar!!
                thirdWord.text=meaningItems!![2]!!.ar!!
                fourthWord.text=meaningItems!![3]!!.ar!!
            }
            "French"->{
                wordToSpeak=currentWord.translation
                textToSpeech!!.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null)
                firstWord.text=meaningItems!![0]!!.fr!!
                secondWord.text=meaningItems!![1]!!.fr!!
                thirdWord.text=meaningItems!![2]!!.fr!!
                fourthWord.text=meaningItems!![3]!!.fr!!
            }
            "German"->{
                wordToSpeak=currentWord.translation
                textToSpeech!!.speak(wordToSpeak, TextToSpeech.QUEUE_FLUSH, null)
                firstWord.text=meaningItems!![0]!!.de!!
                secondWord.text=meaningItems!![1]!!.de!!
                thirdWord.text=meaningItems!![2]!!.de!!
                fourthWord.text=meaningItems!![3]!!.de!!
            }
        }

        setImages()

        val adLayout=findViewById<AdView>(R.id.layoutAdmob)

        // The ad is requested only when isAlreadyPurchased returns false; otherwise the ad view is
        // removed from the layout.
        if (!isAlreadyPurchased()){
            val ad=AdRequest.Builder().build()
            adLayout.loadAd(ad)
        }else adLayout.visibility=View.GONE
    }

    private fun setImages() {

        // Each image is the drawable named after the lesson word
        val res1 = resources.getIdentifier(meaningItems!![0]!!.word, "drawable", packageName)
        val res2 = resources.getIdentifier(meaningItems!![1]!!.word, "drawable", packageName)
        val res3 = resources.getIdentifier(meaningItems!![2]!!.word, "drawable", packageName)
        val res4 = resources.getIdentifier(meaningItems!![3]!!.word, "drawable", packageName)

        // Picture i sits in container i and belongs to meaningItems[i], which is the item the drop
        // check compares against.
        Glide.with(this)
            .load(res1)
            .into(firstImage)

        Glide.with(this)
                .load(res2)
                .into(secondImage)

        Glide.with(this)
                .load(res3)
                .into(thirdImage)

        Glide.with(this)
                .load(res4)
                .into(fourthImage)
    }

    /**
     * Also creates utils, so it must run before anything that uses utils. Gson maps the asset text
     * onto Response, and its meaning list becomes meaningItems.
     */
    private fun readAndParseJsonFile(lesson: String) {
        utils = AppUtils(this)
        val response = utils.loadJSONFromAssets(lesson)
        val gson = Gson()
        val obj = gson.fromJson(response, Response::class.java)
        meaningItems = obj.meaning
    }

    private fun findViews() {

        firstImage = findViewById(R.id.firstImage)
        secondImage = findViewById(R.id.secondImage)
        thirdImage = findViewById(R.id.thirdImage)
        fourthImage = findViewById(R.id.fourthImage)

        containerOne = findViewById(R.id.containerOne)
        containerTwo = findViewById(R.id.containerTwo)
        containerThree = findViewById(R.id.containerThree)
        containerFour = findViewById(R.id.containerFour)


        statusBtnOne = findViewById(R.id.statusBtnOne)
        statusBtnTwo = findViewById(R.id.statusBtnTwo)
        statusBtnThree = findViewById(R.id.statusBtnThree)
        statusBtnFour = findViewById(R.id.statusBtnFour)

        backBtn = findViewById(R.id.backBtn)


        firstWord = findViewById(R.id.firstWord)
        secondWord = findViewById(R.id.secondWord)
        thirdWord = findViewById(R.id.thirdWord)
        fourthWord = findViewById(R.id.fourthWord)

        mainBtn = findViewById(R.id.btn)
        // Touching the button starts the drag; each container gets its own drag listener to judge
        // a drop on it.
        mainBtn.setOnTouchListener(MyTouchListener())

        containerOne.setOnDragListener(MyDragListener())
        containerTwo.setOnDragListener(MyDragListener())
        containerThree.setOnDragListener(MyDragListener())
        containerFour.setOnDragListener(MyDragListener())

        backBtn.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        // Removes every pending delayed speech and status-hide post still queued, including those
        // posted by the last drop.
        mHandler.removeCallbacksAndMessages(null);

        if(textToSpeech!=null){
            // stop ends current speech; shutdown releases the engine.
            textToSpeech!!.stop();
            textToSpeech!!.shutdown();
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()


            // Only stops speech; the engine stays alive for when the screen resumes.
            textToSpeech?.stop();

    }

    /**
     * Starts a system drag of the touched view as soon as the finger goes down.
     */
    private inner class MyTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // The clip carries no data; the dragged view itself is passed as the drag's local
                // state.
                val data = ClipData.newPlainText("", "")
                val shadowBuilder = View.DragShadowBuilder(view)
                view.startDrag(data, shadowBuilder, view, 0)
                return true
            } else if (motionEvent.action == MotionEvent.ACTION_UP) view.parent.requestDisallowInterceptTouchEvent(true)

            // Any action other than ACTION_DOWN returns false, so the event is not consumed. On
            // ACTION_UP the parent is first asked not to intercept touches.
            return false
        }


    }

    /**
     * Judges a drop on one of the four containers against that container's item and then sets up
     * the next prompt.
     */
    inner class MyDragListener : View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            when (event.action) {
                DragEvent.ACTION_DROP -> {
                    // The asked word is reloaded by dragCount before judging.
                    currentWord = list[dragCount]
                    word = currentWord.word

                    if (v == containerOne) {
                            // matches needs the whole word to fit the pattern built from item 0's
                            // word. For example, "cat" matches "cat", while "cats" does not.
                            if(word matches Regex(meaningItems!![0]!!.word!!)){
                                utils.resultCorrect(statusBtnOne)
                                utils.playCorrectSound()
                                dragCount++

                            } else {
                                utils.resultWrong(statusBtnOne)
                                utils.playWrongSound()
                                utils.setAnimation(mainBtn)

                                // Hides the status button after one second; the other containers
                                // hide theirs after 200 ms.
                                mHandler.postDelayed({statusBtnOne.visibility=View.GONE}, 1000)

                            }
                    } else if (v == containerTwo) {
                        if(word matches Regex(meaningItems!![1]!!.word!!)){
                            utils.resultCorrect(statusBtnTwo)
                            utils.playCorrectSound()
                            dragCount++
                        } else {
                            utils.resultWrong(statusBtnTwo)
                            utils.playWrongSound()
                            utils.setAnimation(mainBtn)

                            mHandler.postDelayed({statusBtnTwo.visibility=View.GONE}, 200)

                        }
                    } else if (v == containerThree) {
                        if(word matches Regex(meaningItems!![2]!!.word!!)){
                            utils.resultCorrect(statusBtnThree)
                            utils.playCorrectSound()
                            dragCount++
                        } else {
                            utils.resultWrong(statusBtnThree)
                            utils.playWrongSound()
                            utils.setAnimation(mainBtn)

                            mHandler.postDelayed({statusBtnThree.visibility=View.GONE}, 200)

                        }
                    } else if (v == containerFour) {
                        if(word matches Regex(meaningItems!![3]!!.word!!)){
                            utils.resultCorrect(statusBtnFour)
                            utils.playCorrectSound()
                            dragCount++
                        } else {
                            utils.resultWrong(statusBtnFour)
                            utils.playWrongSound()
                            utils.setAnimation(mainBtn)

                            mHandler.postDelayed({statusBtnFour.visibility=View.GONE}, 200)

                        }

                    }

                    // Four correct drops end the round. On the last match dragCount goes from 3 to
                    // 4, the engine is shut down, the button is hidden and the word-selection
                    // screen is opened for the same lesson.
                    if (dragCount==4){

                        dragCount=0

                        textToSpeech?.let{
                            it.stop()
                            it.shutdown()
                        }

                        mainBtn.visibility=View.INVISIBLE

                        val intent = Intent(this@FlashCardsScreen, WordSelectionScreen::class.java)
                        intent.putExtra("lesson", lesson)
                        startActivity(intent)
                        // finish does not leave this listener, so the lines below still run with
                        // dragCount reset to 0.
                        finish()
                    }

                    // After a correct drop this is the next word; after a wrong one it is the same
                    // word again. Example: with dragCount at 1 after the first match, the button
                    // shows list[1].word and list[1].translation is spoken one second later.
                    currentWord = list[dragCount]
                    word = currentWord.word
                    translation = currentWord.translation



                    // Every listed language posts the same delayed prompt; any other language
                    // value posts none.
                    when(AppUtils.SELECTED_LANGUAGE){

                        "Spanish"->{
                            runnable = Runnable {
                                textToSpeech?.speak(translation, TextToSpeech.QUEUE_FLUSH, null)
                            }
                            // QUEUE_FLUSH cuts off anything still being spoken when the prompt
                            // runs.
                            mHandler.postDelayed(runnable, 1000)
                        }
                        "Hindi"->{
                            runnable = Runnable {
                                textToSpeech?.speak(translation, TextToSpeech.QUEUE_FLUSH, null)
                            }
                            mHandler.postDelayed(runnable, 1000)
                        }
                        "Turkish"->{
                            runnable = Runnable {
                                textToSpeech?.speak(translation, TextToSpeech.QUEUE_FLUSH, null)
                            }
                            mHandler.postDelayed(runnable, 1000)
                        }
                        "Arabic"->{
                            runnable = Runnable {
                                textToSpeech?.speak(translation, TextToSpeech.QUEUE_FLUSH, null)
                            }
                            mHandler.postDelayed(runnable, 1000)
                        }
                        "French"->{
                            runnable = Runnable {
                                textToSpeech?.speak(translation, TextToSpeech.QUEUE_FLUSH, null)
                            }
                            mHandler.postDelayed(runnable, 1000)
                        }
                        "German"->{
                            runnable = Runnable {
                                textToSpeech?.speak(translation, TextToSpeech.QUEUE_FLUSH, null)
                            }
                            mHandler.postDelayed(runnable, 1000)
                        }
                    }

                    mainBtn.text=word

                }
            }

            // Returning true for every event, including ACTION_DRAG_STARTED, is what lets the
            // container receive the later ACTION_DROP.
            return true
        }

    }
}
