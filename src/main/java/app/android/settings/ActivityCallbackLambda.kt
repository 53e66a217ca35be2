/*
 * Adapts an Activity callback into a function that passes the activity to ActionFinisher.finish.
 */
package app.android.settings

import android.app.Activity
import receivers.ActivityHelper as ActionFinisher

internal object ActivityCallbackLambda : (Activity) -> Unit {
    override fun invoke(
        p1: Activity
    ) = ActionFinisher.finish(p1)
}
