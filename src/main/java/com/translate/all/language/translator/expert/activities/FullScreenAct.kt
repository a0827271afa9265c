/*
 * Builds its view in code: a vertical column with the language name above the result in 28sp text,
 * both read from the starting intent.
 */
package com.translate.all.language.translator.expert.activities

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

/** Shows a translation large: the extras "target" (its language) and "result" (its text). */
class FullScreenAct : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            // A missing extra yields null, which the TextView shows as empty.
            addView(TextView(context).apply { text = intent.getStringExtra("target") })
            addView(TextView(context).apply { text = intent.getStringExtra("result"); textSize = 28f })
        })
    }
}
