/*
 * Logs a failed Play services task's exception, with its stack trace, at error level.
 */
package tasks

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** Logs a task that failed. */
class TaskFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("TaskFailureListener", "Task failed", e)
    }
}
