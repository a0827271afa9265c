/*
 * Hosts the text translator screen and holds its shared state in public fields that the click
 * actions, delayed runnables, and speech and language-ID listeners read and change. onCreate must
 * run first: it inflates the binding, loads the parallel name and code arrays, and picks the first
 * two languages as source and target. It also creates the speech engine and bookmark view model
 * and gives each view its numbered action. selectLanguage keeps each side's label text and tag,
 * name, code and list position in step, and those actions call the dialog helpers and visibility
 * resets.
 */
package com.translate.all.language.translator.expert.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import app.translator.textlisteners.LanguageType
import app.translator.textlisteners.TextTranslatorClickListener
import bookmarks.BookmarkHistory
import bookmarks.BookmarkViewModel
import com.translate.all.language.translator.expert.R
import com.translate.all.language.translator.expert.databinding.ActivityTextTranslatorBinding
import java.text.SimpleDateFormat

/** The text translator screen: every button runs a [TextTranslatorClickListener] action. */
class TextTranslatorAct : Activity(), LifecycleOwner {
    /**
     * A plain Activity has no lifecycle of its own, so this registry, fed by ReportFragment in
     * onCreate, is what users of this screen as a LifecycleOwner watch.
     */
    override val lifecycle = LifecycleRegistry(this)

    /**
     * Null until onCreate inflates it; every reader uses !!, so nothing may touch the views before
     * then.
     */
    var binding: ActivityTextTranslatorBinding? = null
    var textToSpeech: TextToSpeech? = null
    var bookmarkViewModel: BookmarkViewModel? = null
    /** The saved bookmarks as last delivered to the star's observer. */
    var bookmarks: List<BookmarkHistory>? = ArrayList()
    var currentBookmark: BookmarkHistory? = null
    var isBookmarkRemoved = false
    var isTranslated = false
    /**
     * Holds the dialog from the latest showLoadingDialog call; an earlier one is no longer
     * referenced once replaced.
     */
    var loadingDialog: Dialog? = null
    var dateFormat: SimpleDateFormat? = null
    var currentDateTime: String? = null
    var historyDateFormat: SimpleDateFormat? = null
    var historyDateTime: String? = null
    var sourceSpeechText: String? = null
    var speechStartIndex = 0
    var rotationAngle = 0

    /**
     * Parallel arrays: the same index gives a language's name and its code, such as 0 for English
     * and en, and 1 for Spanish and es.
     */
    lateinit var languageNames: Array<String>
    lateinit var languageCodes: Array<String>
    var sourceLanguage: String? = null
    var targetLanguage: String? = null
    var sourceLanguageCode: String? = null
    var targetLanguageCode: String? = null
    /**
     * Indexes of the current languages in those arrays.
     */
    var sourcePosition = 0
    var targetPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportFragment.injectIfNeededIn(this)
        binding = ActivityTextTranslatorBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        languageNames = resources.getStringArray(R.array.language_names)
        languageCodes = resources.getStringArray(R.array.language_codes)
        // Needs the arrays and binding above, since selectLanguage writes the labels; the screen
        // opens English to Spanish.
        selectLanguage(LanguageType.SOURCE, languageNames[0])
        selectLanguage(LanguageType.TARGET, languageNames[1])

        // The init callback is empty, so the engine's init status is not checked here.
        textToSpeech = TextToSpeech(this) {}
        bookmarkViewModel = BookmarkViewModel(this)

        binding!!.apply {
            // The index of each view is the action that it runs; the back view runs 24.
            listOf(
                sourceEditText, inputCard, sourceLanguageText, targetLanguageText, swapButton,
                cameraButton, cameraTabButton, premiumButton, translateButton, historyButton,
                fullScreenButton, sourceSpeakButton, targetSpeakButton, micButton, pasteButton,
                pasteEmptyButton, copyResultButton, copyInputButton, clearButton, bookmarkIcon,
                editInputButton, editCompactButton, editFullButton, shareButton, backButton
            ).forEachIndexed { action, view ->
                view.setOnClickListener(TextTranslatorClickListener(this@TextTranslatorAct, action))
            }

            // The clear button is there while the input holds text, the empty-input views while it does not.
            sourceEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // INVISIBLE keeps the clear button's space in the layout, where GONE would
                    // drop it.
                    clearButton.visibility = if (s.isEmpty()) View.INVISIBLE else View.VISIBLE
                    emptyInputLayout.visibility = if (s.isEmpty()) View.VISIBLE else View.GONE
                }
            })
        }
    }

    /** Makes [name] the language of that side: its label's text and tag, its code and list position. */
    fun selectLanguage(type: LanguageType, name: String?) {
        // name must be one of languageNames: for any other value indexOf gives -1 and the code
        // lookup throws.
        val position = languageNames.indexOf(name)
        val code = languageCodes[position]
        val label = if (type == LanguageType.SOURCE) binding!!.sourceLanguageText else binding!!.targetLanguageText
        label.text = name
        label.tag = code
        if (type == LanguageType.SOURCE) {
            sourceLanguage = name
            sourceLanguageCode = code
            sourcePosition = position
        } else {
            targetLanguage = name
            targetLanguageCode = code
            targetPosition = position
        }
    }

    /** Lists the languages with the current one checked; the one picked becomes that side's language. */
    fun openLanguageSelector(type: LanguageType, language: String?, languageCode: String?) {
        // The title is the side's current language; a code not in languageCodes gives -1, so no
        // row starts checked.
        AlertDialog.Builder(this)
            .setTitle(language)
            .setSingleChoiceItems(languageNames, languageCodes.indexOf(languageCode)) { dialog, which ->
                selectLanguage(type, languageNames[which])
                dialog.dismiss()
            }
            .show()
    }

    fun showLoadingDialog() {
        // Not cancelable, so the back key and outside taps leave it showing until code dismisses
        // it.
        loadingDialog = AlertDialog.Builder(this).setMessage(R.string.translating).setCancelable(false).show()
    }

    /** Hides the result and the views that go with a translation or a typed input. */
    fun resetTranslation() {
        // The result card and tool rows are removed with GONE, while resultLayout is only made
        // INVISIBLE and keeps its space.
        isTranslated = false
        binding!!.apply {
            resultCard.visibility = View.GONE
            resultLayout.visibility = View.INVISIBLE
            resultToolsLayout.visibility = View.GONE
            resultActionsLayout.visibility = View.GONE
            translateLayout.visibility = View.GONE
            translateButton.visibility = View.GONE
            sourceToolsLayout.visibility = View.GONE
            sourceActionsLayout.visibility = View.GONE
        }
    }

    /** The views of an empty screen. */
    fun showDefaultViews() {
        // Shows only these three; the rows that resetTranslation hides are left as they are.
        binding!!.apply {
            emptyHintLayout.visibility = View.VISIBLE
            inputActionsLayout.visibility = View.VISIBLE
            bottomLayout.visibility = View.VISIBLE
        }
    }

    fun minimizeKeyboard(view: View) {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 3 is the speech recognizer's; its first text becomes the input.
        val spoken = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        // data may be null, and isNullOrEmpty covers that as well as an empty result list, leaving
        // the input as it is.
        if (requestCode == 3 && resultCode == RESULT_OK && !spoken.isNullOrEmpty()) {
            binding!!.sourceEditText.setText(spoken[0])
        }
    }

    override fun onDestroy() {
        // Releases the speech engine before the activity goes away.
        textToSpeech?.shutdown()
        super.onDestroy()
    }
}
