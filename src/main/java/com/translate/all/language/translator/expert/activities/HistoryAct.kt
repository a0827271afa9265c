/*
 * Shows the bookmarks table as a two-line list. The adapter is rebuilt every time the live query
 * delivers a new list, so the rows follow the query's id order.
 */
package com.translate.all.language.translator.expert.activities

import android.app.Activity
import android.os.Bundle
import android.widget.ListView
import android.widget.SimpleAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import bookmarks.BookmarkViewModel
import com.translate.all.language.translator.expert.R

/** Lists the saved bookmarks, each with its source text and result text. */
class HistoryAct : Activity(), LifecycleOwner {
    override val lifecycle = LifecycleRegistry(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the platform lifecycle events reach the LifecycleRegistry; without them it never
        // gets started and observe delivers nothing.
        ReportFragment.injectIfNeededIn(this)
        setContentView(R.layout.activity_history)
        val list = findViewById<ListView>(R.id.historyList)
        // Observed with this activity as owner, so deliveries stop once it is destroyed.
        BookmarkViewModel(this).allBookmarks.observe(this) { bookmarks ->
            list.adapter = SimpleAdapter(
                this, bookmarks.map { mapOf("source" to it.sourceText, "result" to it.resultText) },
                android.R.layout.simple_list_item_2, arrayOf("source", "result"),
                intArrayOf(android.R.id.text1, android.R.id.text2)
            )
        }
    }
}
