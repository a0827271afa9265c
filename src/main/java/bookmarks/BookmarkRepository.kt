package bookmarks

/** The bookmarks of the database; insert and delete must run off the main thread. */
class BookmarkRepository(private val dao: BookmarkDao) {
    val allBookmarks = dao.getAll()

    fun insert(bookmark: BookmarkHistory) = dao.insert(bookmark)

    fun delete(bookmark: BookmarkHistory) = dao.delete(bookmark)
}
