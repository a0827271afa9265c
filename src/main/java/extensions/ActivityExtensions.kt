package extensions

import android.app.Activity
import android.content.Intent

/** Starts the screen [cls] from [activity]. */
fun openActivity(activity: Activity, cls: Class<*>) {
    activity.startActivity(Intent(activity, cls))
}
