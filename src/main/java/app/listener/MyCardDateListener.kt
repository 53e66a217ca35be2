package app.listener

import Utils.StringDecoder

import app.android.qrscanner.ui.CreateMyCardCodeActivity
import app.dialog.DateSelectDialog
import app.util2.DateHelper
import java.text.SimpleDateFormat

/**
 * [DateSelectDialog.ResultListener] implementation for picking a date.
 * It formats the selected date and updates the label text in the create activity.
 */
class MyCardDateListener(
    private val dialog: DateSelectDialog,
    private val activity: CreateMyCardCodeActivity
) :
    DateSelectDialog.ResultListener {
    override fun onResult(
        y: String,
        m: String,
        d: String
    ) {
        dialog.listener = null
        dialog.dismiss()
        // Falls back to the current time if the date can't be parsed
        val time =
            try {
                SimpleDateFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .parse("$y-$m-$d")?.time
                    ?: System.currentTimeMillis()
            } catch (e: Throwable) {
                System.currentTimeMillis()
            }
        val dateStr =
            DateHelper.formatDate(activity, time)

        activity.binding.labelText.setText(dateStr)
        activity.binding.labelText.setTag("$y$m$d")
    }
}
