/*
 * Adapts an Activity to the one-argument function interface by handing it to
 * ActivityHelper.performAction and returning Unit.
 */
package app.billing.purchase

import android.app.Activity
import functions.UnaryFunction
import receivers.ActivityHelper

object ActivityAction : UnaryFunction<Activity, Unit> {
    override fun invoke(activity: Activity) {
        ActivityHelper.ActivityHelper.performAction(activity)
    }
}
