/*
 * A smoke run rather than a check: it finds the launcher activity from the manifest, builds it
 * through its full start lifecycle, and prints its title and visible texts. Nothing beyond the
 * launch itself is asserted.
 */
package com.translate.all.language.translator.expert

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the manifest's launcher activity in Robolectric and prints the texts its screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // Fails with a null error if the manifest declares no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        println("Started ${screen.simpleName}: ${activity.title}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // A hidden view ends the walk for its whole subtree; an empty text is printed as its hint
        // in brackets.
        if (!view.isShown) return
        if (view is TextView) println("  " + view.text.ifEmpty { "[" + view.hint + "]" })
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
