/*
 * Callbacks for a view's state change, with an event code, and for its reset.
 */
package app.qrscanner.camera

import android.view.View

interface ViewListener {

    fun onViewStateChanged(view : View , eventType: Int);
    fun onViewReset(view : View);
}
