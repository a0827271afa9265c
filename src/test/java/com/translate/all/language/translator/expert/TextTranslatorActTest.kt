/*
 * Drives the text translator screen in Robolectric through taps on its bound views. It then checks
 * the views, fields, clipboard, toasts, started intents and saved bookmarks that follow. Each test
 * starts a fresh activity and empties the bookmarks table first, waiting for that to finish.
 * Delayed steps run when idle advances the main looper's clock, and database work runs when settle
 * waits on the single-thread executor between looper runs. The expected texts, such as bueno
 * mañana for good morning under the default English to Spanish pair, are the results these tests
 * require of the translation step.
 */
package com.translate.all.language.translator.expert

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.translate.all.language.translator.expert.activities.CameraTranslatorAct
import com.translate.all.language.translator.expert.activities.FullScreenAct
import com.translate.all.language.translator.expert.activities.HistoryAct
import com.translate.all.language.translator.expert.activities.PremiumAct
import com.translate.all.language.translator.expert.activities.TextTranslatorAct
import com.translate.all.language.translator.expert.database.DABapp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TextTranslatorActTest {
    private lateinit var activity: TextTranslatorAct
    private val views get() = activity.binding!!

    @Before
    fun start() {
        activity = Robolectric.buildActivity(TextTranslatorAct::class.java).setup().get()
        // Room refuses clearAllTables on the main thread, so it runs on the database executor and
        // get waits for it, leaving each test an empty table.
        DABapp.databaseWriteExecutor.submit { DABapp.getInstance(activity).clearAllTables() }.get()
    }

    /**
     * Runs the main-looper tasks due within the given seconds; the default 0 runs only those
     * already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun type(text: String) = views.sourceEditText.setText(text)

    /**
     * Mirrors a user: the input tap brings up the translate button, the translate tap starts the
     * delayed steps, and two seconds let them all run.
     */
    private fun translate(text: String) {
        type(text)
        views.sourceEditText.performClick()
        views.translateButton.performClick()
        idle(2)
    }

    /** Lets the database executor and the main looper finish what the last taps started. */
    private fun settle() = repeat(3) {
        // Three rounds cover a chain of hops: a tap that posts a write, the live query that the
        // write sets off on the same executor, and the delivery of its result back on the main
        // thread.
        DABapp.databaseWriteExecutor.submit {}.get()
        idle()
    }

    private fun pickLanguage(label: TextView, position: Int) {
        label.performClick()
        // Picking a row applies that language and dismisses the dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position)
    }

    private fun started(view: View): Intent {
        view.performClick()
        // Takes the next started intent off the shadow's queue, so each call sees only what its
        // own tap started.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Fails if nothing has been copied yet.
     */
    private fun clipboardText() =
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * The resource id a view's drawable was loaded from, which tells the icon states apart.
     */
    private fun drawableId(view: android.widget.ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun startsAsLauncherWithDefaultLanguages() {
        // The manifest's launcher must be this screen, opening English (en) to Spanish (es) with
        // an empty input and so a hidden clear button.
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!
        assertEquals(TextTranslatorAct::class.java.name, launch.component!!.className)
        assertEquals("English", views.sourceLanguageText.text.toString())
        assertEquals("en", views.sourceLanguageText.tag)
        assertEquals("Spanish", views.targetLanguageText.text.toString())
        assertEquals("es", views.targetLanguageText.tag)
        assertEquals(View.INVISIBLE, views.clearButton.visibility)
    }

    @Test
    fun editingInputShowsTranslateButtonUnlessBlank() {
        val editViews = listOf(views.sourceEditText, views.editInputButton, views.editCompactButton, views.editFullButton)
        // Whitespace of any kind counts as blank, so none of the four edit taps may bring up the
        // translate button.
        type(" \n\t ")
        editViews.forEach { it.performClick() }
        assertEquals(View.GONE, views.translateButton.visibility)
        for (view in editViews) {
            type("hello")
            view.performClick()
            assertEquals(View.VISIBLE, views.translateButton.visibility)
            assertEquals(View.INVISIBLE, views.resultLayout.visibility)
            // The result text mirrors the typed input while the result itself stays INVISIBLE.
            assertEquals("hello", views.resultText.text.toString())
            views.clearButton.performClick()
            assertEquals(View.GONE, views.translateButton.visibility)
        }
        // A tap on the input card widens the box from 3 to 8 lines.
        views.sourceEditText.maxLines = 3
        views.inputCard.performClick()
        assertEquals(8, views.sourceEditText.maxLines)
    }

    @Test
    fun choosingLanguagesChecksCurrentAndSetsPicked() {
        // Each triple is a label, the row checked when its dialog opens, and the row picked.
        for ((label, current, picked) in listOf(Triple(views.sourceLanguageText, 0, 2), Triple(views.targetLanguageText, 1, 3))) {
            label.performClick()
            assertEquals(current, ShadowAlertDialog.getLatestAlertDialog().listView.checkedItemPosition)
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(picked)
            assertEquals(activity.languageNames[picked], label.text.toString())
            assertEquals(activity.languageCodes[picked], label.tag)
        }
        // Row 2 is French and row 3 has the code de, and the positions follow the picks.
        assertEquals("French", activity.sourceLanguage)
        assertEquals("de", activity.targetLanguageCode)
        assertEquals(2, activity.sourcePosition)
        assertEquals(3, activity.targetPosition)
    }

    @Test
    fun swapWithoutResultSwapsLanguagesAndPositions() {
        views.swapButton.performClick()
        // The swap finishes in delayed steps, so a second of looper time must pass before the
        // labels and positions are read; positions 0 and 1 change places.
        idle(1)
        assertEquals("Spanish", views.sourceLanguageText.text.toString())
        assertEquals("es", views.sourceLanguageText.tag)
        assertEquals("en", views.targetLanguageText.tag)
        assertEquals(1, activity.sourcePosition)
        assertEquals(0, activity.targetPosition)
    }

    @Test
    fun swapWithResultSwapsTexts() {
        translate("good morning")
        views.swapButton.performClick()
        idle(1)
        // With a result on screen, the swap also exchanges input and result, and the result label
        // follows the new target.
        assertEquals("bueno mañana", views.sourceEditText.text.toString())
        assertEquals("good morning", views.resultText.text.toString())
        assertEquals("Spanish", views.sourceLanguageText.text.toString())
        assertEquals("English", views.resultLanguageText.text.toString())
        assertEquals(1, activity.sourcePosition)
    }

    @Test
    fun speakingInputAndResultRestoresIconsWhenDone() {
        translate("good morning")
        val engine = shadowOf(activity.textToSpeech)
        // The shadow engine records the text it was asked to speak; the test ends each utterance
        // itself through the registered listener's onDone.
        views.sourceSpeakButton.performClick()
        assertEquals("good morning", engine.lastSpokenText)
        assertEquals(View.VISIBLE, views.sourceSpeakingView.visibility)
        engine.utteranceProgressListener.onDone("unique_id")
        idle()
        assertEquals(View.GONE, views.sourceSpeakingView.visibility)
        assertEquals(R.drawable.circle_bg, drawableId(views.sourceSpeakButton))

        views.targetSpeakButton.performClick()
        assertEquals("bueno mañana", engine.lastSpokenText)
        // While speaking, the target button shows stop_ic; the end of speech puts back circle_bg
        // and the speaker icon.
        assertEquals(R.drawable.stop_ic, drawableId(views.targetSpeakButton))
        engine.utteranceProgressListener.onDone("unique_id")
        idle()
        assertEquals(View.VISIBLE, views.targetSpeakerIcon.visibility)
        assertEquals(R.drawable.circle_bg, drawableId(views.targetSpeakButton))
    }

    @Test
    fun voiceInputAsksSourceLanguageAndFillsInput() {
        views.micButton.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // The recognizer is asked for the source code, en, under request code 3; of the two
        // returned texts only the first, good night, fills the input.
        assertEquals("en", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        assertEquals(3, request.requestCode)
        val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("good night", "good light"))
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals("good night", views.sourceEditText.text.toString())
    }

    @Test
    fun pasteInsertsClipboardAtCursor() {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "day"))
        type("good ")
        // With the cursor at 5, after good and a space, the clip lands at the end; at 0 it goes in
        // front, giving daygood day.
        views.sourceEditText.setSelection(5)
        views.pasteButton.performClick()
        assertEquals("good day", views.sourceEditText.text.toString())
        views.sourceEditText.setSelection(0)
        views.pasteEmptyButton.performClick()
        assertEquals("daygood day", views.sourceEditText.text.toString())
    }

    @Test
    fun copyPutsResultAndInputOnClipboard() {
        translate("good morning")
        views.copyResultButton.performClick()
        assertEquals("bueno mañana", clipboardText())
        // The result copy shows the toast Text Copied.
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast())
        views.copyInputButton.performClick()
        assertEquals("good morning", clipboardText())
    }

    @Test
    fun shareSendsResultThroughChooser() {
        translate("good morning")
        val chooser = started(views.shareButton)
        // Share goes through a chooser whose wrapped ACTION_SEND intent carries the result as its
        // text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("bueno mañana", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun clearEmptiesScreenAndWorksAgain() {
        translate("good morning")
        // Clearing empties input and result, hides the result card, brings back the empty-screen
        // views and unstars the icon.
        views.clearButton.performClick()
        assertEquals("", views.sourceEditText.text.toString())
        assertEquals("", views.resultText.text.toString())
        assertEquals(View.GONE, views.resultCard.visibility)
        assertEquals(View.VISIBLE, views.emptyHintLayout.visibility)
        assertEquals(View.VISIBLE, views.bottomLayout.visibility)
        assertEquals(View.VISIBLE, views.emptyInputLayout.visibility)
        assertEquals(R.drawable.star_ic_white, drawableId(views.bookmarkIcon))

        // The text watcher must still answer after a clear: typing shows the clear button, and
        // clearing again hides it.
        type("hello")
        assertEquals(View.VISIBLE, views.clearButton.visibility)
        assertEquals(View.GONE, views.emptyInputLayout.visibility)
        views.clearButton.performClick()
        assertEquals("", views.sourceEditText.text.toString())
        assertEquals(View.INVISIBLE, views.clearButton.visibility)
    }

    @Test
    fun fullScreenShowsTargetAndResult() {
        translate("good morning")
        val intent = started(views.fullScreenButton)
        val screen = Robolectric.buildActivity(FullScreenAct::class.java, intent).setup().get()
        // FullScreenAct's column is the first child of the content view; child 0 is the language
        // and child 1 the result.
        val texts = (screen.window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        assertEquals("Spanish", (texts.getChildAt(0) as TextView).text.toString())
        assertEquals("bueno mañana", (texts.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun buttonsOpenTheirScreensAndBackCloses() {
        assertEquals(CameraTranslatorAct::class.java.name, started(views.cameraButton).component!!.className)
        assertEquals(CameraTranslatorAct::class.java.name, started(views.cameraTabButton).component!!.className)
        assertEquals(PremiumAct::class.java.name, started(views.premiumButton).component!!.className)
        assertEquals(HistoryAct::class.java.name, started(views.historyButton).component!!.className)
        // Back is checked last because it finishes the activity.
        views.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun translateShowsTranslationUnderTargetAndClosesDialog() {
        translate("good morning")
        assertEquals("bueno mañana", views.resultText.text.toString())
        assertEquals("Spanish", views.resultLanguageText.text.toString())
        assertEquals(View.VISIBLE, views.resultCard.visibility)
        // The loading dialog must be closed once the delayed steps end.
        assertFalse(activity.loadingDialog!!.isShowing)
    }

    @Test
    fun identifiedLanguageBecomesSourceBeforeTranslating() {
        // French to English: the digits do not change the source, while the Spanish sentence is
        // identified and made the source before it is translated.
        pickLanguage(views.sourceLanguageText, 2)
        pickLanguage(views.targetLanguageText, 0)
        translate("1234")
        assertEquals("French", views.sourceLanguageText.text.toString())
        translate("hola amigo, mi familia y mi casa con el gato")
        assertEquals("Spanish", views.sourceLanguageText.text.toString())
        assertEquals("hello friend, my family and my house with the cat", views.resultText.text.toString())
    }

    @Test
    fun equalLanguagesOrBlankInputTranslateNothingAndLeaveNoDialog() {
        type("   ")
        views.translateButton.performClick()
        idle(2)
        // loadingDialog must be set even for blank input, so the translate tap still showed a
        // dialog, and that dialog must be closed again.
        assertFalse(activity.loadingDialog!!.isShowing)
        assertFalse(activity.isTranslated)

        // Target set to English, the source's language too, so translating only shows the
        // same-language toast.
        pickLanguage(views.targetLanguageText, 0)
        translate("good morning")
        assertEquals("Both languages are same change the language first", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, views.resultCard.visibility)
        assertFalse(activity.loadingDialog!!.isShowing || activity.isTranslated)
    }

    @Test
    fun starSavesTranslationAndSecondTapDeletesIt() {
        translate("good morning")
        views.bookmarkIcon.performClick()
        settle()
        // The saved row is found by the translation's time, and all its fields must match the
        // shown pair: English to Spanish at positions 0 and 1.
        val saved = activity.bookmarkViewModel!!.allBookmarks.value!!.single { it.dateTime == activity.currentDateTime }
        assertEquals(listOf("good morning", "bueno mañana", "English", "Spanish", "en", "es", 0, 1),
            saved.run { listOf(sourceText, resultText, sourceLanguage, targetLanguage, sourceLanguageCode, targetLanguageCode, sourcePosition, targetPosition) })
        assertEquals(R.drawable.star_ic_fill, drawableId(views.bookmarkIcon))

        // A second tap on the same translation deletes its row and empties the star.
        views.bookmarkIcon.performClick()
        settle()
        assertTrue(activity.bookmarkViewModel!!.allBookmarks.value!!.none { it.dateTime == activity.currentDateTime })
        assertEquals(R.drawable.star_ic_white, drawableId(views.bookmarkIcon))
    }

    @Test
    fun historyListsSavedTranslations() {
        translate("good morning")
        views.bookmarkIcon.performClick()
        settle()
        Thread.sleep(1100) // a bookmark is keyed by its translation's second
        translate("good night")
        views.bookmarkIcon.performClick()
        settle()

        // The history screen is built from the intent the history button started, then settled so
        // its live query can deliver.
        val history = Robolectric.buildActivity(HistoryAct::class.java, started(views.historyButton)).setup().get()
        settle()
        val list = history.findViewById<ListView>(R.id.historyList)
        val rows = (0 until list.adapter.count).map { i ->
            val row = list.adapter.getView(i, null, list)
            row.findViewById<TextView>(android.R.id.text1).text.toString() + " = " +
                row.findViewById<TextView>(android.R.id.text2).text.toString()
        }
        // Rows come in id order, so the first save is listed first.
        assertEquals(listOf("good morning = bueno mañana", "good night = bueno noche"), rows)
    }
}
