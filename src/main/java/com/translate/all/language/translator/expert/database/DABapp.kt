/*
 * Room database holding the bookmarks table, created once per process and shared by every caller
 * of getInstance.
 */
package com.translate.all.language.translator.expert.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import bookmarks.BookmarkDao
import bookmarks.BookmarkHistory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Database(entities = [BookmarkHistory::class], version = 1, exportSchema = false)
abstract class DABapp : RoomDatabase() {
    abstract fun bookmarkDao(): BookmarkDao

    companion object {
        /** Runs the database's queries, transactions and writes one at a time, off the main thread. */
        val databaseWriteExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        /**
         * Volatile so a thread that skips the lock still sees a fully published instance.
         */
        @Volatile
        private var instance: DABapp? = null

        /**
         * Checks once without the lock and again inside it, so two threads starting together build
         * only one database. Using the application context keeps an activity from being held.
         */
        fun getInstance(context: Context): DABapp = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, DABapp::class.java, "translator.db")
                .setQueryExecutor(databaseWriteExecutor)
                .setTransactionExecutor(databaseWriteExecutor)
                .build().also { instance = it }
        }
    }
}
