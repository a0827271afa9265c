/*
 * Routes every click on the text-translation screen to one of twenty-four numbered behaviours,
 * chosen by the action code given at construction; any other code backs out of the screen. Each
 * branch works directly on shared TextTranslatorAct state: its view binding, the TextToSpeech
 * engine, the language names and codes, and flags such as isTranslated. Listeners built with
 * different codes therefore cooperate only through that activity. A recurring block resets both
 * speaker buttons to their idle icons and stops speech before the layout changes. Translation
 * itself is not done here: the translate and swap branches start language identification or post
 * TranslatorRunnable tasks on a Handler with fixed delays, and those callbacks finish the work.
 */
package app.translator.textlisteners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.lifecycle.Observer
import bookmarks.BookmarkHistory
import bookmarks.BookmarkTask
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.translate.all.language.translator.expert.R
import com.translate.all.language.translator.expert.activities.CameraTranslatorAct
import com.translate.all.language.translator.expert.activities.FullScreenAct
import com.translate.all.language.translator.expert.activities.HistoryAct
import com.translate.all.language.translator.expert.activities.PremiumAct
import com.translate.all.language.translator.expert.activities.TextTranslatorAct
import com.translate.all.language.translator.expert.database.DABapp
import extensions.openActivity
import tasks.TaskFailureListener
import translation.LanguageIdListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One instance is built per view with a fixed action code. The swap branch reinstalls this class
 * on the language labels with codes 2 and 3, so those two codes must keep meaning source and
 * target language change. Most paths dereference binding and textToSpeech with !!, so both must
 * exist before any click.
 */
class TextTranslatorClickListener(private val activity: TextTranslatorAct, private val action: Int) : View.OnClickListener {
    /**
     * Dispatches on action alone. v is only used to hide the keyboard, or is passed to private
     * helpers, none of which read it, so the clicked view never changes which branch runs.
     */
    override fun onClick(v: View) {
        when(action){
            // Puts the screen back into editing mode when the input holds non-blank text: the old
            // result is hidden, isTranslated is cleared and translateButton is shown so the text
            // can be translated again.
            0->{
                activity.apply {

                    // The predicate it <= ' ' trims spaces and every control character at both
                    // ends. Input made only of spaces, tabs or newlines therefore counts as empty,
                    // and the whole branch does nothing.
                    val check = binding!!.sourceEditText.text.toString().trim { it <= ' ' }
                    if (check.length != 0) {
                        // resultLayout is made INVISIBLE here, so the visibility check a few steps
                        // below always passes for non-blank input and the edit-mode block always
                        // runs.
                        binding!!.resultLayout.visibility = View.INVISIBLE
                        binding!!.resultCard.visibility = View.GONE
                        isTranslated = false
                        // Speaker reset: both buttons go back to circle_bg, the speaker icons go
                        // back to black and blue and become visible, both speaking views are
                        // hidden, then speech stops. The same block recurs throughout this class
                        // and must stay in step with the icons set when speech starts in action 11
                        // and toggleSpeech.
                        if (textToSpeech!!.isSpeaking) {
                            binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                            binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                            binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                            binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                            binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                            binding!!.targetSpeakingView.visibility = View.GONE
                            binding!!.sourceSpeakingView.visibility = View.GONE
                            binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                            textToSpeech!!.stop()
                        }
                        if (binding!!.resultLayout.visibility != View.VISIBLE) {
                            binding!!.sourceEditText.maxLines = 8
                            binding!!.emptyHintLayout.visibility = View.GONE
                            binding!!.resultActionsLayout.visibility = View.GONE
                            binding!!.resultToolsLayout.visibility = View.GONE
                            // While no translation is shown, resultText mirrors the raw input. The
                            // swap branch depends on this, because it reads resultText to decide
                            // which of its two paths to take.
                            binding!!.resultText.text = binding!!.sourceEditText.text
                            binding!!.translateButton.visibility = View.VISIBLE
                            binding!!.sourceToolsLayout.visibility = View.VISIBLE

                            if (binding!!.translateLayout.visibility != View.VISIBLE)
                                binding!!.translateLayout.visibility = View.VISIBLE

                        }
                        // translateButton has just been made visible, so the hint is hidden
                        // whenever the branch gets this far.
                        if (binding!!.translateButton.visibility == View.VISIBLE)
                        {
                            binding!!.emptyHintLayout.visibility = View.GONE
                        }
                    }
                }
            }
            // Sizes the input to the screen state: 5 lines beside a visible result, 8 otherwise.
            // These match the values the translate and edit branches set.
            1->{
                activity.apply {
                    binding!!.sourceEditText.maxLines = if (binding!!.resultLayout.visibility == View.VISIBLE) 5 else 8
                }

            }
            2->{
                //Source Language Change
                activity.apply {
                    if (textToSpeech!!.isSpeaking) {
                        binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                        binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                        binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                        binding!!.targetSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                        textToSpeech!!.stop()
                    }

                    // Only the source change clears isTranslated; the target branch leaves it
                    // unchanged.
                    isTranslated = false

                    // selectLanguage runs before the layout is adjusted, and openLanguageSelector
                    // runs last with the current source name and code.
                    selectLanguage(LanguageType.SOURCE, sourceLanguage)
                    // With a result on screen, the translate controls, the hint and the input
                    // actions are all hidden.
                    if (binding!!.resultLayout.visibility == View.VISIBLE)
                    {
                        binding!!.translateButton.visibility = View.GONE
                        binding!!.translateLayout.visibility = View.GONE
                        binding!!.emptyHintLayout.visibility = View.GONE
                        binding!!.inputActionsLayout.visibility = View.GONE


                    }

                    openLanguageSelector(LanguageType.SOURCE, sourceLanguage, sourceLanguageCode)
                }
            }
            3->{
                //Target Language Change
                activity.apply {
                    if (textToSpeech!!.isSpeaking) {
                        binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                        binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                        binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                        binding!!.targetSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                        textToSpeech!!.stop()
                    }

                    // Apart from the speaker handling, this mirrors the source branch for the
                    // target side, using the target name and code.
                    selectLanguage(LanguageType.TARGET, targetLanguage)
                    if (binding!!.resultLayout.visibility == View.VISIBLE)
                    {
                        binding!!.translateButton.visibility = View.GONE
                        binding!!.translateLayout.visibility = View.GONE

                        binding!!.inputActionsLayout.visibility = View.GONE

                        // Unlike the source branch, this one also re-shows resultToolsLayout and
                        // resultActionsLayout, keeping the result's controls in place.
                        binding!!.resultToolsLayout.visibility = View.VISIBLE
                        binding!!.resultActionsLayout.visibility = View.VISIBLE

                        // Speech was already stopped at the top of this branch. This repeat resets
                        // only the images, not the visibilities.
                        if (textToSpeech!!.isSpeaking) {
                            binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                            binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                            binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                            binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                            textToSpeech!!.stop()
                        }
                    }

                    openLanguageSelector(LanguageType.TARGET, targetLanguage, targetLanguageCode)

                }
            }

            4->{
                // Swap source and target languages
                activity.apply {
                    // Starting from 0, the angle moves 0→180, then 180→360, then 360 % 360 = 0 →
                    // 180 again. Each animation therefore turns from the previous angle to the new
                    // one by exactly half a turn, and the value never grows past 360.
                    rotationAngle = rotationAngle % 360
                    rotationAngle += 180

                    // The pivot is the button's centre in pixels, using integer halves of its
                    // width and height. fillAfter keeps the final rotation after the 1000 ms
                    // animation ends, so the button stays turned.
                    val rotate = RotateAnimation((rotationAngle - 180).toFloat(), rotationAngle.toFloat(), (binding!!.swapButton.width / 2).toFloat(), (binding!!.swapButton.height / 2).toFloat())
                    rotate.duration = 1000
                    rotate.fillAfter = true
                    binding!!.swapButton.startAnimation(rotate)

                    // A no-argument Handler binds to the calling thread's looper. For a click
                    // callback that is the main thread, so the posted TranslatorRunnable tasks run
                    // there.
                    val handler = Handler()
                    if (textToSpeech!!.isSpeaking) {
                        binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                        binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                        binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                        binding!!.targetSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                        textToSpeech!!.stop()
                    }




                    // An empty resultText selects the first path. Any text in it, including the
                    // input copy made by action 0 or the edit handlers, selects the second path.
                    if (binding!!.resultText.text.toString().length == 0) {
                        // The hint shows only when neither a translate button nor any result text
                        // is present.
                        if (binding!!.translateButton.visibility == View.VISIBLE)
                            binding!!.emptyHintLayout.visibility = View.GONE
                        else
                            binding!!.emptyHintLayout.visibility = View.VISIBLE

                        // Names and codes are swapped through temporaries. For example, source
                        // English/en and target French/fr become source French/fr and target
                        // English/en.
                        val temp = sourceLanguage
                        val tempCode = sourceLanguageCode

                        sourceLanguage = targetLanguage
                        targetLanguage = temp

                        sourceLanguageCode = targetLanguageCode
                        targetLanguageCode = tempCode

                        binding!!.sourceLanguageText.text = sourceLanguage
                        binding!!.targetLanguageText.text = targetLanguage

                        // Each label's text and tag are both updated, so code that reads either
                        // one sees the swapped values.
                        binding!!.sourceLanguageText.tag = sourceLanguageCode
                        binding!!.targetLanguageText.tag = targetLanguageCode

                        // The result header follows the new target label.
                        binding!!.resultLanguageText.text = binding!!.targetLanguageText.text

                        binding!!.resultLayout.visibility = View.INVISIBLE


                        // On this path the text does not move: resultText takes the input and the
                        // input is re-set to itself. setText puts the cursor at the start, so
                        // setSelection moves it back to the end.
                        val target = binding!!.sourceEditText.text.toString()
                        binding!!.resultText.text  = target
                        binding!!.sourceEditText.setText(target)
                        binding!!.sourceEditText.setSelection(binding!!.sourceEditText.text.length)

                        if (textToSpeech!!.isSpeaking) {
                            binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                            binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                            binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                            binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                            binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                            binding!!.targetSpeakingView.visibility = View.GONE
                            binding!!.sourceSpeakingView.visibility = View.GONE
                            binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                            textToSpeech!!.stop()
                        }

                        // resetTranslation runs only when there is no input at all.
                        if (binding!!.sourceEditText.text.isEmpty()) {
                            binding!!.sourceEditText.text.clear()
                            resetTranslation()
                        }

                        // TranslatorRunnable mode 1 is posted with the same 1000 ms as the swap
                        // animation, so it runs as the rotation finishes.
                        handler.postDelayed(TranslatorRunnable(activity, 1), 1000)


                    } else {

                        val temp = sourceLanguage
                        val tempCode = sourceLanguageCode

                        sourceLanguage = targetLanguage
                        targetLanguage = temp

                        sourceLanguageCode = targetLanguageCode
                        targetLanguageCode = tempCode

                        // Input and result exchange places along with the languages. For example,
                        // input "hello" with result "bonjour" becomes input "bonjour" and result
                        // "hello".
                        var target = binding!!.sourceEditText.text.toString()
                        val source = binding!!.resultText.text.toString()

                        binding!!.sourceLanguageText.text = sourceLanguage
                        binding!!.targetLanguageText.text = targetLanguage

                        binding!!.sourceLanguageText.tag = sourceLanguageCode
                        binding!!.targetLanguageText.tag = targetLanguageCode

                        binding!!.translateButton.visibility = View.GONE
                        binding!!.resultLanguageText.text = binding!!.targetLanguageText.text

                        binding!!.resultText.text  = target
                        binding!!.sourceEditText.setText(source)
                        binding!!.sourceEditText.setSelection(binding!!.sourceEditText.text.length)

                        if (binding!!.sourceEditText.text.isEmpty()) {
                            resetTranslation()
                            binding!!.sourceEditText.text.clear()
                        }


                        // This path posts mode 2 instead of mode 1, with the same 1000 ms delay.
                        handler.postDelayed(TranslatorRunnable(activity, 2), 1000)

                        // Label listeners are rebuilt with codes 2 and 3 after every swap of this
                        // kind, so label clicks keep opening the source and target selectors.
                        binding!!.sourceLanguageText.setOnClickListener(TextTranslatorClickListener(activity, 2))
                        binding!!.targetLanguageText.setOnClickListener(TextTranslatorClickListener(activity, 3))

                        // A visible result keeps result mode. Otherwise the screen returns to edit
                        // mode, and resultText again mirrors the new input, which is the former
                        // result.
                        if (binding!!.resultLayout.visibility == View.VISIBLE) {
                            binding!!.translateButton.visibility = View.GONE
                            binding!!.translateLayout.visibility = View.GONE
                            binding!!.inputActionsLayout.visibility = View.GONE
                            binding!!.resultToolsLayout.visibility = View.VISIBLE
                            binding!!.resultActionsLayout.visibility = View.VISIBLE
                            binding!!.emptyHintLayout.visibility = View.GONE
                        } else {
                            binding!!.translateLayout.visibility = View.VISIBLE
                            binding!!.translateButton.visibility = View.VISIBLE
                            binding!!.resultActionsLayout.visibility = View.GONE
                            binding!!.resultText.text = binding!!.sourceEditText.text
                            binding!!.resultToolsLayout.visibility = View.GONE
                        }

                        if (binding!!.resultText.text == null) {
                            target = binding!!.sourceEditText.text.toString()
                            binding!!.resultText.text = target
                        }

                    }
                }
            }

            // Codes 5 and 6 do the same thing: stop any speech, then open CameraTranslatorAct.
            5->{
                activity.apply {
                    if (textToSpeech!!.isSpeaking) {
                        binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                        binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                        binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                        binding!!.targetSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                        textToSpeech!!.stop()
                    }

                    openActivity(activity, CameraTranslatorAct::class.java )
                }
            }

            6->{
                activity.apply {
                    if (textToSpeech!!.isSpeaking) {
                        binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                        binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                        binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                        binding!!.targetSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                        textToSpeech!!.stop()
                    }

                    openActivity(activity, CameraTranslatorAct::class.java )
                }
            }

            // The keyboard is hidden before PremiumAct starts.
            7->{
                activity.apply {
                    if (textToSpeech!!.isSpeaking) {
                        binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                        binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                        binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                        binding!!.targetSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                        textToSpeech!!.stop()
                    }

                    minimizeKeyboard(v)
                    startActivity(Intent(activity, PremiumAct::class.java))
                }
            }

            // Translate action: it stamps the time, shows the loading dialog, starts language
            // identification and switches the layout into result mode.
            8->{
                activity.apply {
                    // Both stamps use the same pattern in Locale.US, so month names are English on
                    // every device. HH gives a 24-hour hour, a adds the AM/PM marker, and two
                    // spaces separate time from date. currentDateTime is the key toggleBookmark
                    // matches, so each translate click starts a new bookmark identity.
                    dateFormat = SimpleDateFormat("HH:mm:ss a  MMMM dd,yyyy", Locale.US)
                    currentDateTime = dateFormat!!.format(Date())

                    historyDateFormat = SimpleDateFormat("HH:mm:ss a  MMMM dd,yyyy", Locale.US)
                    historyDateTime = historyDateFormat!!.format(Date())

                    binding!!.inputActionsLayout.visibility = View.GONE
                    // The dialog is dismissed right here when both languages are equal, and by
                    // TranslatorRunnable mode 5 otherwise, also when the input is blank.
                    showLoadingDialog()
                    val handler = Handler()

                    // This compares the label texts, not the codes, so two languages shown under
                    // the same name count as equal.
                    if (binding!!.sourceLanguageText.text != binding!!.targetLanguageText.text) {
                        val check: String = binding!!.sourceEditText.text.toString().trim { it <= ' ' }

                        // Blank input skips identification and all layout changes, but mode 5 is
                        // still posted below.
                        if (check.length != 0) {
                            isTranslated = true

                            val input: String = binding!!.sourceEditText.text.toString()

                            // Detect the language of the entered text
                            val languageIdentifier = FirebaseNaturalLanguage.getInstance().languageIdentification

                            // identifyLanguage returns a Task at once. Its success and failure
                            // listeners run later on the main thread, while the runnables below
                            // are already queued.
                            val task = languageIdentifier.identifyLanguage(input)
                            task.addOnSuccessListener(LanguageIdListener(1, activity))

                            task.addOnFailureListener(TaskFailureListener())

                            // Mode 3 runs after 400 ms and mode 4 after 1500 ms. Mode 4 is posted
                            // before mode 5 with the same delay, so on the shared looper it runs
                            // first.
                            handler.postDelayed(
                                TranslatorRunnable(activity, 3),
                                400
                            )

                            handler.postDelayed(
                                TranslatorRunnable(activity, 4), 1500
                            )

                            binding!!.resultCard.visibility = View.VISIBLE
                            binding!!.resultLayout.visibility = View.VISIBLE

                            // This is always true right after the assignment above, so the input
                            // shrinks to 5 lines and the result gets 11.
                            if (binding!!.resultLayout.visibility == View.VISIBLE) {
                                binding!!.emptyHintLayout.visibility = View.GONE
                                binding!!.sourceEditText.maxLines = 5
                                binding!!.resultText.maxLines = 11
                                binding!!.inputActionsLayout.visibility = View.GONE

                            }

                            binding!!.translateLayout.visibility = View.GONE
                            binding!!.translateButton.visibility = View.GONE

                            binding!!.resultActionsLayout.visibility = View.VISIBLE
                            binding!!.resultToolsLayout.visibility = View.VISIBLE

                            binding!!.sourceToolsLayout.visibility = View.GONE
                            // The bottom bar and source tools are hidden while a result is shown.
                            // clearText and the edit handlers bring parts of them back.
                            binding!!.bottomLayout.visibility = View.GONE

                            minimizeKeyboard(v)
                        }

                        handler.postDelayed(TranslatorRunnable(activity, 5), 1500)

                    } else {
                        // With equal languages, the dialog shown above is closed at once and no
                        // translation work is queued.
                        loadingDialog!!.dismiss()
                        Toast.makeText(
                            this,
                            "Both languages are same change the language first", Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // History action. startActivity only queues the launch, so the speech reset that
            // follows it still runs within this click.
            9->{
                activity.apply {
                    minimizeKeyboard(v)
                    openActivity(activity, HistoryAct::class.java )
                    if ( textToSpeech!!.isSpeaking) {
                        binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                        binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                        binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                        binding!!.targetSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                        textToSpeech!!.stop()
                    }
                }

            }

            10->{
                activity.apply {
                    if (textToSpeech!!.isSpeaking) {
                        binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                        binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                        binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                        binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                        binding!!.targetSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakingView.visibility = View.GONE
                        binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                        textToSpeech!!.stop()
                    }
                    minimizeKeyboard(v)
                    // The extra keys "target" and "result" must match what FullScreenAct reads.
                    // The result is sent as plain text, together with the target label's name.
                    val intent = Intent(activity, FullScreenAct::class.java)
                    intent.putExtra("target",  binding!!.targetLanguageText.text.toString())
                    intent.putExtra("result",  binding!!.resultText.text.toString())
                    startActivity(intent)
                }
            }

            11->{
                activity.apply {
                    // The target side is reset to idle first, so only the source side can look
                    // active.
                    binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                    binding!!.targetSpeakingView.visibility = View.GONE
                    binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                    binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                    // The input is snapshotted into sourceSpeechText, and the speech offset is
                    // applied to this copy.
                    sourceSpeechText = binding!!.sourceEditText.text.toString()

                    if (textToSpeech != null) {
                        // isSpeaking covers the whole engine. If the result is being read aloud,
                        // this press stops that speech instead of starting the input.
                        if (!textToSpeech!!.isSpeaking) {
                            binding!!.sourceSpeakerIcon.visibility = View.GONE
                            binding!!.sourceSpeakButton.setImageResource(R.drawable.stop_ic)
                            binding!!.sourceSpeakingView.visibility = View.VISIBLE

                            // Mode 1 marks source-side speech; toggleSpeech passes 0 for the
                            // result. The listener is installed before speak so callbacks for this
                            // utterance reach it.
                            textToSpeech!!.setOnUtteranceProgressListener(SpeechProgressListener(activity, 1))

                            // speechStartIndex must not exceed the text length, or substring
                            // throws. For example, index 6 on "hello world" speaks "world".
                            // QUEUE_FLUSH drops anything already queued, and "unique_id" is the
                            // utterance id reported to the listener.
                            textToSpeech!!.speak(
                                sourceSpeechText!!.substring(speechStartIndex), TextToSpeech.QUEUE_FLUSH,
                                null, "unique_id"
                            )
                        } else {

                            binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                            binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                            binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                            binding!!.sourceSpeakingView.visibility = View.GONE
                            textToSpeech!!.stop()
                        }
                    } else {
                        Toast.makeText(this, "Language not supported", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            12->{
                toggleSpeech(v)
            }

            13->{
                // Voice input in the source language
                activity.apply {
                    // Locale normalises the code, so its language field is the lowercase code, for
                    // example "en". That is what the recogniser receives.
                    val locale = Locale(sourceLanguageCode)
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.language)
                    // Request code 3 identifies this result when it comes back to the activity's
                    // onActivityResult.
                    startActivityForResult(intent, 3)
                }
            }

            // Codes 14 and 15 both paste at the cursor, through two methods with identical bodies.
            14->{
                pasteClipboard(v)
            }

            15->{
                pasteClipboardCopy(v)
            }

            // Copies the result text. "Copied Text" is only the clip's label; the content is the
            // text itself, even when it is empty.
            16->{
                activity.apply {
                    val text: String = binding!!.resultText.text.toString()

                    val clipboard = getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                    val clip = ClipData.newPlainText("Copied Text", text)
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(this, "Text Copied", Toast.LENGTH_SHORT).show()
                }

            }

            // Same as code 16, but copies the input field instead of the result.
            17->{
                activity.apply {
                    val text: String = binding!!.sourceEditText.text.toString()
                    val clipboard = getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                    val clip = ClipData.newPlainText("Copied Text", text)
                    clipboard.setPrimaryClip(clip)

                    Toast.makeText(this, "Text Copied", Toast.LENGTH_SHORT).show()
                }
            }

            18->{
                clearText(v)
            }

            19->{
                toggleBookmark(v)
            }

            20->{
                handleTextInput(v)
            }

            21->{
                handleTextInputCompact(v)
            }

            22->{
                handleTextInputFull(v)
            }

            23->{
                shareText(v)
            }
            else->{
                //Back
                activity.apply {
                    // Any code not listed above, including negatives, lands here: the keyboard is
                    // hidden first, then onBackPressed runs.
                    minimizeKeyboard(v)
                    onBackPressed()
                }
            }
        }
    }


    /**
     * Reads the result before stopping speech, then sends it as text/plain through a system
     * chooser titled "Share using". An empty result is still offered for sharing.
     */
    private fun shareText(v: View) {
        activity.apply {
            val text: String = binding!!.resultText.text.toString()

            if (textToSpeech!!.isSpeaking) {
                binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                binding!!.targetSpeakingView.visibility = View.GONE
                binding!!.sourceSpeakingView.visibility = View.GONE
                binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                textToSpeech!!.stop()
            }

            val myIntent = Intent()
            myIntent.action = Intent.ACTION_SEND
            myIntent.putExtra(Intent.EXTRA_TEXT, text)
            myIntent.type = "text/plain"
            startActivity(Intent.createChooser(myIntent, "Share using"))
        }
    }

    /**
     * Edit-mode handler: on non-blank input it hides the result and its controls, shows
     * sourceActionsLayout and the translate controls, and copies the input into resultText. The
     * hint is hidden only when speech was playing.
     */
    private fun handleTextInputFull(v: View) {
        activity.apply {
            val check: String = binding!!.sourceEditText.text.toString().trim { it <= ' ' }
            if (check.length != 0) {
                binding!!.resultLayout.visibility = View.INVISIBLE
                binding!!.resultCard.visibility = View.GONE
                binding!!.resultActionsLayout.visibility = View.GONE
                binding!!.resultToolsLayout.visibility = View.GONE

                binding!!.sourceActionsLayout.visibility = View.VISIBLE
                isTranslated = false
                if (textToSpeech!!.isSpeaking) {
                    binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                    binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                    binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                    binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                    binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                    binding!!.targetSpeakingView.visibility = View.GONE
                    binding!!.sourceSpeakingView.visibility = View.GONE
                    binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                    binding!!.emptyHintLayout.visibility = View.GONE
                    textToSpeech!!.stop()
                }

                binding!!.translateLayout.visibility = View.VISIBLE

                binding!!.resultText.text = binding!!.sourceEditText.text

                binding!!.translateButton.visibility = View.VISIBLE
                binding!!.inputActionsLayout.visibility = View.GONE

                // lineCount decides the input actions first: 5 lines hide them, while 4 or fewer
                // show them.
                if (binding!!.sourceEditText.lineCount > 4) {
                    binding!!.inputActionsLayout.visibility = View.GONE
                } else {
                    binding!!.inputActionsLayout.visibility = View.VISIBLE
                }
                binding!!.sourceToolsLayout.visibility = View.VISIBLE
                // resultLayout was set INVISIBLE above, so this check always passes. It overrides
                // the line-count choice, leaving inputActionsLayout visible and the input at 8
                // lines.
                if (binding!!.resultLayout.visibility != View.VISIBLE) {
                    binding!!.inputActionsLayout.visibility = View.VISIBLE
                    binding!!.sourceEditText.maxLines = 8

                }
            }
        }
    }


    /**
     * Same steps as handleTextInputFull, minus the final override. Here the line-count rule alone
     * decides the input actions, and maxLines is left unchanged.
     */
    private fun handleTextInputCompact(v: View) {
        activity.apply {
            val check: String = binding!!.sourceEditText.text.toString().trim { it <= ' ' }

            if (check.length != 0) {
                binding!!.resultLayout.visibility = View.INVISIBLE
                binding!!.resultCard.visibility = View.GONE
                binding!!.resultActionsLayout.visibility = View.GONE
                binding!!.resultToolsLayout.visibility = View.GONE

                binding!!.sourceActionsLayout.visibility = View.VISIBLE
                isTranslated = false
                if (textToSpeech!!.isSpeaking) {
                    binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                    binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                    binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                    binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                    binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                    binding!!.targetSpeakingView.visibility = View.GONE
                    binding!!.sourceSpeakingView.visibility = View.GONE
                    binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                    textToSpeech!!.stop()
                }

                binding!!.translateLayout.visibility = View.VISIBLE


                binding!!.resultText.text = binding!!.sourceEditText.text

                binding!!.translateButton.visibility = View.VISIBLE
                binding!!.inputActionsLayout.visibility = View.GONE

                binding!!.sourceToolsLayout.visibility = View.VISIBLE
                if (binding!!.sourceEditText.lineCount > 4) {
                    binding!!.inputActionsLayout.visibility = View.GONE
                } else {
                    binding!!.inputActionsLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Takes the same steps, and reaches the same end state, as handleTextInputFull, with only the
     * sourceToolsLayout assignment in a different place.
     */
    private fun handleTextInput(v: View) {
        activity.apply {
            val check: String = binding!!.sourceEditText.text.toString().trim { it <= ' ' }

            if (check.length != 0) {
                binding!!.resultLayout.visibility = View.INVISIBLE
                binding!!.resultCard.visibility = View.GONE
                binding!!.resultActionsLayout.visibility = View.GONE
                binding!!.resultToolsLayout.visibility = View.GONE

                binding!!.sourceActionsLayout.visibility = View.VISIBLE
                isTranslated = false
                if (textToSpeech!!.isSpeaking) {
                    binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                    binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                    binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                    binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                    binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                    binding!!.targetSpeakingView.visibility = View.GONE
                    binding!!.sourceSpeakingView.visibility = View.GONE
                    binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                    binding!!.emptyHintLayout.visibility = View.GONE
                    textToSpeech!!.stop()
                }

                binding!!.translateLayout.visibility = View.VISIBLE

                binding!!.resultText.text = binding!!.sourceEditText.text

                binding!!.translateButton.visibility = View.VISIBLE
                binding!!.inputActionsLayout.visibility = View.GONE

                if (binding!!.sourceEditText.lineCount > 4) {
                    binding!!.inputActionsLayout.visibility = View.GONE
                } else {
                    binding!!.inputActionsLayout.visibility = View.VISIBLE
                }
                binding!!.sourceToolsLayout.visibility = View.VISIBLE
                if (binding!!.resultLayout.visibility != View.VISIBLE) {
                    binding!!.inputActionsLayout.visibility = View.VISIBLE
                    binding!!.sourceEditText.maxLines = 8

                }
            }
        }
    }


    /**
     * Toggles the bookmark of the current translation, keyed by currentDateTime from the last
     * translate click. A match is deleted; otherwise a new entry is written.
     */
    private fun toggleBookmark(v: View) {
        activity.apply {
            // bookmarks!! throws if no list has been delivered yet, so the observer must have
            // fired before a bookmark click reaches the lookup.
            bookmarkViewModel!!.allBookmarks.observe(this, Observer { list -> bookmarks = list })

            // Look for a bookmark saved with the current translation time
            val savedBookmarks = bookmarks!!
            var count = 0
            var index = 0
            // The loop counts every entry whose dateTime equals the stamp and keeps the last
            // matching index. With matches at positions 2 and 5, only position 5 is deleted.
            for (i in 0 until savedBookmarks.size) {
                if (savedBookmarks[i].dateTime == currentDateTime) {
                    count++
                    index = i
                }
            }
            if (count > 0) {
                bookmarkViewModel!!.delete(savedBookmarks[index])
                // The white star signals that no bookmark exists for this translation.
                binding!!.bookmarkIcon.setImageResource(R.drawable.star_ic_white)

            } else {

                isBookmarkRemoved = false

                val source = sourceLanguage
                val target = targetLanguage
                val targetCode = targetLanguageCode
                val sourceCode = sourceLanguageCode

                val dateTime = currentDateTime
                // currentBookmark is null when either language name, either code, or the timestamp
                // is null. Otherwise it holds the input, the result, both languages with codes and
                // positions, and the stamp.
                currentBookmark =
                    when {
                        source == null -> {
                            null
                        }
                        target == null -> {
                            null
                        }
                        targetCode == null -> {
                            null
                        }
                        sourceCode == null -> {
                            null
                        }
                        dateTime == null -> {
                            null
                        }
                        else -> {
                            BookmarkHistory(
                                binding!!.sourceEditText.text.toString(),
                                binding!!.resultText.text.toString(),
                                source, target,
                                sourceCode, targetCode,
                                sourcePosition,
                                targetPosition, dateTime
                            )
                        }
                    }

                // The write is handed to DABapp.databaseWriteExecutor with operation 0 instead of
                // running inline. The star turns filled immediately, without waiting for the
                // write.
                val repository = bookmarkViewModel!!.repository
                DABapp.databaseWriteExecutor.execute(BookmarkTask(repository, currentBookmark, 0))

                binding!!.bookmarkIcon.setImageResource(R.drawable.star_ic_fill)

            }
        }
    }

    /**
     * Clears both texts and returns the screen to its empty state: the clear button is hidden, the
     * star is reset and the result is hidden.
     */
    private fun clearText(v: View) {
        activity.apply {
            isTranslated = false
            resetTranslation()
            binding!!.inputActionsLayout.visibility = View.VISIBLE
            binding!!.sourceEditText.text.clear()
            binding!!.resultText.setText("")

            binding!!.emptyInputLayout.visibility = View.VISIBLE
            binding!!.clearButton.visibility = View.INVISIBLE
            binding!!.bookmarkIcon.setImageResource(R.drawable.star_ic_white)
            binding!!.resultLayout.visibility = View.INVISIBLE
            binding!!.resultCard.visibility = View.GONE

            // resultLayout was just made INVISIBLE, so the outcome rests on translateButton. If it
            // is visible, the bottom bar is hidden; otherwise showDefaultViews runs.
            if (binding!!.resultLayout.visibility == View.VISIBLE) {
                binding!!.bottomLayout.visibility = View.GONE

            } else if (binding!!.translateButton.visibility == View.VISIBLE) {
                binding!!.bottomLayout.visibility = View.GONE
            } else {
                showDefaultViews()
            }

            // resetTranslation runs both before and after the layout decision.
            resetTranslation()

            binding!!.translateLayout.visibility = View.GONE

            binding!!.sourceEditText.maxLines = 8


            // Speech is stopped last, after the text has been cleared.
            if (textToSpeech!!.isSpeaking) {
                binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                binding!!.targetSpeakingView.visibility = View.GONE
                binding!!.sourceSpeakingView.visibility = View.GONE
                binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
                binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                textToSpeech!!.stop()
            }
        }
    }

    /**
     * Inserts the first clip item's text at the input's selection start. A missing clip, an empty
     * clip or a non-text item adds nothing. Any exception from the insert is caught, and the paste
     * is dropped without feedback.
     */
    private fun pasteClipboardCopy(v: View) {

        activity.apply {
            val clipMgr = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipMgr.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val copiedText = clipData.getItemAt(0).text
                if (copiedText != null) {
                    try {
                        val index: Int = binding!!.sourceEditText.selectionStart
                        binding!!.sourceEditText.text.insert(index, copiedText)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Same steps as pasteClipboardCopy: the first clip item's text goes in at the selection start,
     * and failures are swallowed.
     */
    private fun pasteClipboard(v: View) {
        activity.apply {
            val clipMgr = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipMgr.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val copiedText = clipData.getItemAt(0).text
                if (copiedText != null) {
                    try {
                        // Insert the clipboard text at the cursor position
                        val index: Int = binding!!.sourceEditText.selectionStart
                        binding!!.sourceEditText.text.insert(index, copiedText)
                    } catch (e: Exception) {
                    }
                }
            }

        }
    }

    /**
     * Result-side counterpart of action 11: it reads resultText, starts or stops speech, and
     * passes listener mode 0.
     */
    private fun toggleSpeech(v: View) {
        activity.apply {
        val  editText = binding!!.resultText.text.toString()
            if (textToSpeech != null) {

                if (!textToSpeech!!.isSpeaking) {
                    binding!!.targetSpeakerIcon.visibility = View.GONE
                    binding!!.targetSpeakButton.setImageResource(R.drawable.stop_ic)
                    binding!!.targetSpeakingView.visibility = View.VISIBLE

                    textToSpeech!!.setOnUtteranceProgressListener(SpeechProgressListener(activity, 0))

                    // The same offset rule as for the source applies: speechStartIndex must be
                    // within the result text's length.
                    textToSpeech!!.speak(
                        editText.substring(speechStartIndex), TextToSpeech.QUEUE_FLUSH,
                        null, "unique_id"
                    )
                } else {

                    binding!!.targetSpeakerIcon.visibility = View.VISIBLE
                    binding!!.targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                    binding!!.targetSpeakButton.setImageResource(R.drawable.circle_bg)
                    binding!!.targetSpeakingView.visibility = View.GONE
                    textToSpeech!!.stop()
                }

            } else {
                // A null engine only produces this toast.
                Toast.makeText(this, "Language not supported", Toast.LENGTH_SHORT).show()
            }

            // The source side is reset to idle on every path, including the toast path, so only
            // the result side can show as speaking.
            binding!!.sourceSpeakingView.visibility = View.GONE
            binding!!.sourceSpeakerIcon.visibility = View.VISIBLE
            binding!!.sourceSpeakButton.setImageResource(R.drawable.circle_bg)
            binding!!.sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
        }
    }

}
