// Plain stand-in screen: billing is not part of this build, and nothing is unlocked here.
package com.translate.all.language.translator.expert.activities

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.translate.all.language.translator.expert.R

class PremiumAct : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.premium_unavailable) })
    }
}
