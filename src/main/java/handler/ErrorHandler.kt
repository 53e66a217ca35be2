package handler

import androidx.lifecycle.Observer
import app.android.qrscanner.ui.BaseCreateCodeActivity
import util.Preconditions

/** Observer of a create form's save result (the view model's result map): a new row opens the created code's screen. */
class ErrorHandler(private val activity: BaseCreateCodeActivity, private val kind: Int) : Observer<Any> {

    override fun onChanged(value: Any) {
        if (kind == 5 && value is Map<*, *>) {
            val id = value[Preconditions.decode(byteArrayOf(), byteArrayOf())]
            if (id is Long && id > 0) {
                activity.navigateToResult(id)
            }
        }
    }
}
