package bookmarks

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A saved translation; dateTime is the time of the translation, which the star matches against. */
@Entity(tableName = "bookmarks")
class BookmarkHistory(
    val sourceText: String,
    val resultText: String,
    val sourceLanguage: String,
    val targetLanguage: String,
    val sourceLanguageCode: String,
    val targetLanguageCode: String,
    val sourcePosition: Int,
    val targetPosition: Int,
    val dateTime: String
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
