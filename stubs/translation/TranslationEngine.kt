// Stand-in for a translation engine, which no registry here serves: it translates word by word
// from a short word list of the app's languages and keeps the words it does not know.
package translation

object TranslationEngine {
    private val codes = listOf("en", "es", "fr", "de", "it", "pt")

    /** One meaning a row, one word in each language of [codes], in that order. */
    private val words = listOf(
        "good bueno bon gut buono bom",
        "morning mañana matin Morgen mattina manhã",
        "night noche nuit Nacht notte noite",
        "day día jour Tag giorno dia",
        "hello hola bonjour hallo ciao olá",
        "thanks gracias merci danke grazie obrigado",
        "yes sí oui ja sì sim",
        "friend amigo ami Freund amico amigo",
        "family familia famille Familie famiglia família",
        "house casa maison Haus casa casa",
        "water agua eau Wasser acqua água",
        "book libro livre Buch libro livro",
        "cat gato chat Katze gatto gato",
        "dog perro chien Hund cane cão",
        "city ciudad ville Stadt città cidade",
        "my mi mon mein mio meu",
        "and y et und e e",
        "with con avec mit con com",
        "is es est ist è é",
        "the el le der il o"
    ).map { it.split(' ') }

    fun translate(text: String, from: String, to: String): String {
        val source = codes.indexOf(from)
        val target = codes.indexOf(to)
        if (source < 0 || target < 0) return text
        return Regex("\\p{L}+").replace(text) { match ->
            val word = match.value
            val row = words.firstOrNull { it[source].equals(word, ignoreCase = true) } ?: return@replace word
            if (word[0].isUpperCase()) row[target].replaceFirstChar { it.uppercase() } else row[target]
        }
    }
}
