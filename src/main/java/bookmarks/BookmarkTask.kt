package bookmarks

/** A write of one bookmark for the database executor: mode 0 saves it, any other mode deletes it. */
class BookmarkTask(
    private val repository: BookmarkRepository,
    private val bookmark: BookmarkHistory?,
    private val mode: Int
) : Runnable {
    override fun run() {
        if (bookmark == null) return
        if (mode == 0) repository.insert(bookmark) else repository.delete(bookmark)
    }
}
