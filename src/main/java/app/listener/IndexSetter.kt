/*
 * Receives a numeric value, stores it as an Int in the activity's adCountB and then runs the
 * callback; a non-Number argument throws ClassCastException before the callback runs.
 */
package app.listener

import app.android.qrscanner.ui.BaseResultActivity
import functions.NullaryFunction
import functions.UnaryFunction

class IndexSetter(
        val activity: BaseResultActivity,
        val callback: NullaryFunction<Unit>
) : UnaryFunction<Any, Unit> {

    override fun invoke(params: Any) {
        activity.adCountB = (params as Number).toInt()
        callback.invoke()
    }
}
