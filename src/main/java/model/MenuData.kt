/*
 * Two parallel lists indexed the same way: position i of primaryRanges is the string id of the
 * type at i, and position i of secondaryRanges is that type's icon, so entry 0 is Facebook's label
 * and icon. Both lists hold 18 entries. A new type must go into types and get its icon at the same
 * position, or labels and icons fall out of step.
 */
package model

import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType

/** The V2 create menu's entries, in the order its click handler opens the forms: their names and icons. */
object MenuData {
    object RangeTables {
        private val types = listOf(
            DataType.FACEBOOK, DataType.WHATSAPP, DataType.INSTAGRAM, DataType.TWITTER, DataType.YOUTUBE, DataType.VIBER,
            DataType.SPOTIFY, DataType.PAYPAL, DataType.BARCODE, DataType.CLIPBOARD, DataType.TEXT, DataType.WEBSITE_LINK,
            DataType.WIFI_CONNECTION, DataType.CONTACT, DataType.TEL, DataType.E_MAIL, DataType.SMS, DataType.MY_CARD
        )
        val primaryRanges: List<Int> = types.map { it.sResId }
        val secondaryRanges: List<Int> = listOf(
            R.drawable.dt_icon_facebook, R.drawable.dt_icon_whatsapp, R.drawable.dt_icon_instagram, R.drawable.dt_icon_twitter,
            R.drawable.dt_icon_youtube, R.drawable.dt_icon_viber, R.drawable.dt_icon_spotify, R.drawable.dt_icon_paypal,
            R.drawable.dt_icon_barcode, R.drawable.dt_icon_clipboard, R.drawable.dt_icon_text, R.drawable.dt_icon_website,
            R.drawable.dt_icon_wifi, R.drawable.dt_icon_contact, R.drawable.dt_icon_phone, R.drawable.dt_icon_email,
            R.drawable.dt_icon_sms, R.drawable.dt_icon_mycard
        )
    }
}
