/*
 * Room access to the bookmarks table: insert or delete one row, and a live list in id order.
 */
package bookmarks

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BookmarkDao {
    @Insert
    fun insert(bookmark: BookmarkHistory)

    @Delete
    fun delete(bookmark: BookmarkHistory)

    @Query("SELECT * FROM bookmarks ORDER BY id")
    fun getAll(): LiveData<List<BookmarkHistory>>
}
