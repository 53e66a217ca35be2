package app.dialog

import Utils.StringDecoder

import app.android.qrscanner.R
import kotlinx.coroutines.delay

// Counts down once per second on the positive button, then dismisses and triggers its listener.
suspend fun TermsDialog.runTimer() {
    var countdown = 5
    while (countdown >= 0) {
        delay(1000)
        primaryButton?.text =
            getString(R.string.terms_dialog_float) + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + countdown + ")"
        if (--countdown < 0) {
            dismissed = true
            dismiss()
            positiveListener?.onClick(null)
        }
    }
}
