// Stand-in for the Firebase ML natural-language client, which no registry here serves: only the
// members that the app calls. Language identification hands on to the language-detector library,
// loaded with the profiles of the app's languages only.
package com.google.firebase.ml.naturallanguage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.i18n.LdLocale
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import com.optimaize.langdetect.text.CommonTextObjectFactories

class FirebaseNaturalLanguage private constructor() {
    val languageIdentification = FirebaseLanguageIdentification()

    companion object {
        private val shared by lazy { FirebaseNaturalLanguage() }

        fun getInstance() = shared
    }
}

class FirebaseLanguageIdentification internal constructor() {
    private val detector by lazy {
        val languages = listOf("en", "es", "fr", "de", "it", "pt").map { LdLocale.fromString(it) }
        LanguageDetectorBuilder.create(NgramExtractors.standard())
            .withProfiles(LanguageProfileReader().readBuiltIn(languages))
            .build()
    }
    private val cleanText = CommonTextObjectFactories.forDetectingShortCleanText()

    /** Completes, on the main thread, with the code of the most probable language, or "und" for none. */
    fun identifyLanguage(text: String): Task<String> = Tasks.call(TaskExecutors.MAIN_THREAD) {
        detector.getProbabilities(cleanText.forText(text)).maxByOrNull { it.probability }?.locale?.language ?: "und"
    }
}
