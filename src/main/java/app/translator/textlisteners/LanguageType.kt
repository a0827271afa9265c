package app.translator.textlisteners

/** The side of the translation that a language choice applies to. */
enum class LanguageType { SOURCE, TARGET }
