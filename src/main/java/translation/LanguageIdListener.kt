package translation

import app.translator.textlisteners.LanguageType
import com.google.android.gms.tasks.OnSuccessListener
import com.translate.all.language.translator.expert.activities.TextTranslatorAct

/**
 * Receives the identified language code of the input. Mode 1, the text translator screen: an
 * identified language of the app's that differs from the source becomes the source; "und" (not
 * identified) and codes the app lacks leave the source as it is.
 */
class LanguageIdListener(private val mode: Int, private val activity: TextTranslatorAct) : OnSuccessListener<String> {
    override fun onSuccess(languageCode: String) {
        if (mode != 1) return
        activity.apply {
            val position = languageCodes.indexOf(languageCode)
            if (position >= 0 && languageCode != sourceLanguageCode) {
                selectLanguage(LanguageType.SOURCE, languageNames[position])
            }
        }
    }
}
