package viewmodel

import receivers.ActivityHelper as ActionFinisher
import android.app.Activity

/**
 * Passes the given activity to [ActionFinisher.finish].
 */
val ActivityCallback: (Activity) -> Unit = { activity: Activity ->
    ActionFinisher.finish(activity)
}
