/*
 * Each invocation applies the stored binding and item with mode 2. Invoking it twice applies the
 * format twice.
 */
package app.qrcreate.listeners

import app.android.qrcreate.ui.QREditActivity
import databinding.ActivityCreateQrBinding
import formats.FormatItem

/** Applies the chosen format (mode 2) once the grant it asked for is there. */
class ResultAnimation(
    private val activity: QREditActivity,
    private val binding: ActivityCreateQrBinding,
    private val item: FormatItem
) : () -> Unit {
    override fun invoke() {
        activity.applyFormat(binding, 2, item)
    }
}
