/*
 * Handles a date picked in the dialog for the my-card screen. It closes the dialog, parses the
 * day, month and year into epoch milliseconds, and shows that time in the activity's date field.
 * The raw parts are saved as the field's tag.
 */
package app.perm

import app.android.qrscanner.ui.CreateMyCardCodeActivity
import app.dialog.DateSelectDialog
import app.util2.DateHelper
import java.text.SimpleDateFormat
import Utils.StringDecoder as __StringDecoder

class DateSelectedListener(
    private val dialog: DateSelectDialog,
    private val activity: CreateMyCardCodeActivity
) : DateSelectDialog.OnDateSelectedListener {
    override fun onDateSelected(day: String, month: String, year: String) {
        dialog.resultCallback = null
        dialog.dismiss()
        val formatter = DateHelper.Companion
        val activityRef = activity
        // The decoded values are not used.
        __StringDecoder.decode(byteArrayOf(), byteArrayOf())
        __StringDecoder.decode(byteArrayOf(), byteArrayOf())
        __StringDecoder.decode(byteArrayOf(), byteArrayOf())
        var ts: Long
        // The parts are joined with dashes and parsed with the decoded pattern. If the parse
        // returns null or throws, ts falls back to the current time, so the field then shows now
        // and not the picked date.
        ts = try {
            val dateString: String = "$day-$month-$year"
            val sdf = SimpleDateFormat(__StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val date = sdf.parse(dateString)
            if (date != null) date.time else System.currentTimeMillis()
        } catch (e: Throwable) {
            System.currentTimeMillis()
        }
        val formatted: String = formatter.formatDate(activityRef, ts)
        activity.binding.dateField.setText(formatted)
        // The tag joins the three strings with no separator, so it does not keep the dashed form
        // that was parsed.
        activity.binding.dateField.setTag(day + month + year)
    }
}
