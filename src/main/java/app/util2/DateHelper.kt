/*
 * Converts eight-character date strings to epoch milliseconds, computes the start of today in the
 * local calendar, and formats timestamps with DateUtils. Every helper is stateless and reads the
 * current clock and the default time zone.
 */
package app.util2

import android.content.Context
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateHelper {

    companion object Formatter {

        /**
         * The input must be exactly eight characters, read as four for the year, two for the month
         * and two for the day; for example "12345678" is rejoined as "1234-56-78" and then parsed
         * with the decoded pattern.
         */
        fun parseDate(data: String): Long {
            // Blank or wrong-length input returns the current time instead of throwing; a null
            // parse result or any exception below does the same.
            if (data.isBlank() || data.length != 8) {
                return System.currentTimeMillis()
            }
            var value: Long
            try {
                val format = SimpleDateFormat(Utils.StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                val y = data.substring(0, 4)
                val mo = data.substring(4, 6)
                val d = data.substring(6, 8)
                value = format.parse("$y-$mo-$d")?.time ?: System.currentTimeMillis()
            } catch (e: Throwable) {
                value = System.currentTimeMillis()
            }
            return value
        }

        fun getStartOfDaySeconds(): Long {
            val calendar = Calendar.getInstance()
            calendar.setTime(Date())
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            // MILLISECOND is left as it is, so the time keeps the current millisecond value until
            // the division by 1000 truncates it away.
            calendar.set(Calendar.SECOND, 0)
            return calendar.getTime().getTime() / 1000
        }

        fun getStartOfDayMillis(): Long {
            val calendar = Calendar.getInstance()
            calendar.setTime(Date())
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            // MILLISECOND is not reset here, so the returned value can be up to 999 ms past the
            // start of the day.
            calendar.set(Calendar.SECOND, 0)
            return calendar.getTime().getTime()
        }

        fun formatDate(context: Context, timestamp: Long): String {
            // formatDate and formatTime pass different DateUtils flag sets to the same call, so
            // they differ only in which fields DateUtils puts in the text.
            return DateUtils.formatDateTime(context, timestamp, 2580)
        }

        fun formatTime(context: Context, timestamp: Long): String {
            return DateUtils.formatDateTime(context, timestamp, 2581)
        }
    }
}
