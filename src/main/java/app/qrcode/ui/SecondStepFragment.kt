/*
 * Builds the fragment's view by inflating a fixed layout and wrapping it in a VariantBinding
 * created with the value 1. onCreateView runs the inflation and the child checks once and caches
 * the binding. Every later call returns the same root view. The fragment differs from the other
 * step fragments only in the layout id and that integer.
 */
package app.qrcode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.VariantBinding
import app.ui.MessageFragment
import Utils.StringDecoder

class SecondStepFragment : MessageFragment() {

    private lateinit var binding: VariantBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!this::binding.isInitialized) {
            // The layout is inflated with no parent and is not attached, so the container argument
            // plays no part.
            val view = layoutInflater.inflate(2131492957, null, false)
            // Id of the first required child view that is missing
            var missingId = 2131296574
            // The three required children are checked in order: TextView, ImageView, TextView.
            // missingId moves on before each next check, so it ends as the id of the first child
            // not found.
            if (ViewBindings.findChildViewById<TextView>(view, 2131296574) != null) {
                missingId = 2131296575
                if (ViewBindings.findChildViewById<ImageView>(view, 2131296575) != null) {
                    missingId = 2131296578
                    if (ViewBindings.findChildViewById<TextView>(view, 2131296578) != null) {
                        // The cast requires the layout's root to be a ConstraintLayout. Any other
                        // root throws a ClassCastException.
                        binding = VariantBinding(view as ConstraintLayout, 1)
                    }
                }
            }
            // binding is still uninitialized here only when a child check failed. The exception
            // message ends with the resource name of missingId.
            if (!this::binding.isInitialized) {
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
            }
        }
        return binding.root
    }

    /**
     * onCreate and onViewCreated only call through to the base class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
