package app.translator.textlisteners

import com.translate.all.language.translator.expert.R
import com.translate.all.language.translator.expert.activities.TextTranslatorAct
import translation.TranslationEngine

/**
 * One delayed step of the swap or translate flow on the text translator screen, chosen by mode:
 * 1 and 2 follow a swap without and with a result, 3 to 5 follow a translate tap.
 */
class TranslatorRunnable(private val activity: TextTranslatorAct, private val mode: Int) : Runnable {
    override fun run() {
        activity.apply {
            when (mode) {
                // A swap exchanges the names and codes but not the list positions.
                1, 2 -> {
                    sourcePosition = languageNames.indexOf(sourceLanguage)
                    targetPosition = languageNames.indexOf(targetLanguage)
                }
                // A new translation is not bookmarked yet.
                3 -> {
                    binding!!.resultLanguageText.text = targetLanguage
                    binding!!.bookmarkIcon.setImageResource(R.drawable.star_ic_white)
                }
                4 -> binding!!.resultText.text = TranslationEngine.translate(
                    binding!!.sourceEditText.text.toString(), sourceLanguageCode!!, targetLanguageCode!!
                )
                5 -> loadingDialog?.dismiss()
            }
        }
    }
}
