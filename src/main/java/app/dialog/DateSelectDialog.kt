/*
 * Builds a date-picker dialog with cancel and OK buttons and a DatePicker. onCreate inflates the
 * layout and looks up the three children, throwing NullPointerException with the missing view's
 * resource name if one is absent. It wraps them in a DatePickerHolder kept in binding and sets its
 * root as content. Each button then gets a DatePickerClickListener with this dialog and an index:
 * 0 for cancel, 1 for OK.
 */
package app.dialog

import Utils.StringDecoder

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.android.qrscanner.R
import bindings.DatePickerHolder

class DateSelectDialog(context: Context) : Dialog(context, R.style.DateSelectDialog) {

    /**
     * This listener is optional and null by default.
     */
    @JvmField
    var listener: ResultListener? = null
    /**
     * binding is assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DatePickerHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, and the later cast to ConstraintLayout assumes
        // its root is one.
        val view = layoutInflater.inflate(R.layout.date_picker, null, false)
        // Each lookup fails fast with a message made of StringDecoder output plus the id's
        // resource name.
        val cancelButton = ViewBindings.findChildViewById<TextView>(view, R.id.cancelButton) ?: throw NullPointerException(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(R.id.cancelButton))
        val confirmButton = ViewBindings.findChildViewById<TextView>(view, R.id.okButton) ?: throw NullPointerException(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(
                R.id.okButton
            ))
        val wheel = ViewBindings.findChildViewById<DatePicker>(view, R.id.picker) ?:
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(R.id.picker))
        val holder = DatePickerHolder(
            view as ConstraintLayout,
            cancelButton, confirmButton, wheel
        )
        binding = holder
        setContentView(holder.root as ConstraintLayout)
        (binding.cancelButton as TextView).setOnClickListener(DatePickerClickListener(this, 0))
        (binding.confirmButton as TextView).setOnClickListener(DatePickerClickListener(this, 1))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun show() {
        super.show()
    }

    /**
     * Year, month and day are passed as strings, not numbers.
     */
    interface ResultListener {
        fun onResult(year: String, month: String, day: String)
    }
}
