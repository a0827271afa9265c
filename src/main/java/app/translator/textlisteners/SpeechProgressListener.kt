/*
 * Restores one side's speak controls when a TextToSpeech utterance finishes or fails. The speaker
 * icon is shown again, the speak button goes back to its circle image, and the speaking progress
 * view is removed. The views are reached through the activity's binding, so they must exist when
 * the callback arrives.
 */
package app.translator.textlisteners

import android.speech.tts.UtteranceProgressListener
import android.view.View
import com.translate.all.language.translator.expert.R
import com.translate.all.language.translator.expert.activities.TextTranslatorAct

/** Puts the speaker views of the side that spoke back when its speech ends: mode 1 source, 0 target. */
class SpeechProgressListener(private val activity: TextTranslatorAct, private val mode: Int) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {}

    override fun onDone(utteranceId: String?) = speechEnded()

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) = speechEnded()

    private fun speechEnded() {
        // Progress callbacks come from the speech engine's thread, so the view changes are posted
        // to the UI thread.
        activity.runOnUiThread {
            activity.binding!!.apply {
                if (mode == 1) {
                    sourceSpeakerIcon.visibility = View.VISIBLE
                    sourceSpeakerIcon.setImageResource(R.drawable.speaker_black)
                    sourceSpeakButton.setImageResource(R.drawable.circle_bg)
                    sourceSpeakingView.visibility = View.GONE
                } else {
                    targetSpeakerIcon.visibility = View.VISIBLE
                    targetSpeakerIcon.setImageResource(R.drawable.speaker_blue)
                    targetSpeakButton.setImageResource(R.drawable.circle_bg)
                    targetSpeakingView.visibility = View.GONE
                }
            }
        }
    }
}
