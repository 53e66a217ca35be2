/*
 * Function object that hands each activity it receives to ActivityHelper.register, with one shared
 * instance exposed as a static field.
 */
package app.main.logic

import android.app.Activity
import receivers.ActivityHelper

class ActivityEventLambda : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        ActivityHelper.register(activity)
    }

    companion object {
        @JvmField
        val INSTANCE = ActivityEventLambda()
    }
}
