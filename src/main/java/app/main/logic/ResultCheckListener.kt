/*
 * Each click logs one boolean event with false through FirebaseKit, and the companion's single
 * instance can serve any number of views.
 */
package app.main.logic

import android.view.View
import app.android.firebase.FirebaseKit

/** The rate prompt's cancel: reports that the user closed it without rating. */
class ResultCheckListener : View.OnClickListener {
    override fun onClick(view: View?) {
        FirebaseKit.logBooleanEvent(false)
    }

    companion object {
        val instance = ResultCheckListener()
    }
}
