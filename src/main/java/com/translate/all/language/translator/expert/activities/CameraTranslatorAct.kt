// Plain stand-in screen: camera capture and text recognition are not part of this build.
package com.translate.all.language.translator.expert.activities

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.translate.all.language.translator.expert.R

class CameraTranslatorAct : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.camera_unavailable) })
    }
}
