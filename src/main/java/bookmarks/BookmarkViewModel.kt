package bookmarks

import android.content.Context
import com.translate.all.language.translator.expert.database.DABapp

/** What the screens read and change of the saved bookmarks. */
class BookmarkViewModel(context: Context) {
    val repository = BookmarkRepository(DABapp.getInstance(context).bookmarkDao())
    val allBookmarks = repository.allBookmarks

    fun delete(bookmark: BookmarkHistory) {
        DABapp.databaseWriteExecutor.execute(BookmarkTask(repository, bookmark, 1))
    }
}
