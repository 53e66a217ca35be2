package binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The binding of the loading dialog (layout dialog_loading): its text and its turning image. */
class ToolbarBinding(val root: ConstraintLayout, val content: TextView, val loadingImg: ImageView)
