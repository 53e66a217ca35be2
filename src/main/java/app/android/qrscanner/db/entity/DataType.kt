/*
 * Pairs each code kind with a fixed integer and a string resource for its label. The integer, not
 * the ordinal, is the kind's number.
 */
package app.android.qrscanner.db.entity

import app.android.qrscanner.R

/** The kinds of code the program scans and creates: the code stored with a record, and its label. */
enum class DataType(val typeInt: Int, val sResId: Int) {
    QRCODE(0, R.string.qr_code),
    BARCODE(1, R.string.barcode),
    CLIPBOARD(2, R.string.clipboard),
    TEXT(3, R.string.text),
    WEBSITE_LINK(4, R.string.website),
    WIFI_CONNECTION(5, R.string.wifi),
    CONTACT(6, R.string.contact),
    E_MAIL(7, R.string.email),
    TEL(8, R.string.tel),
    SMS(9, R.string.sms),
    MY_CARD(10, R.string.my_card),
    /**
     * The brand kinds start at 50, so 11 to 49 go unused. FACEBOOK has ordinal 11 but typeInt 50,
     * which means an ordinal can never stand in for typeInt.
     */
    FACEBOOK(50, R.string.facebook),
    YOUTUBE(51, R.string.youtube),
    WHATSAPP(52, R.string.whatsapp),
    PAYPAL(53, R.string.paypal),
    TWITTER(54, R.string.twitter),
    INSTAGRAM(55, R.string.instagram),
    VIBER(56, R.string.viber),
    SPOTIFY(57, R.string.spotify),
}
