package a3

import androidx.constraintlayout.widget.ConstraintLayout

/** The view binding of the full-text screen (layout activity_text_content): the text and the title bar. */
class ValueCallback(val root: ConstraintLayout, val content: Any, val toolbar: Any, val kind: Int)
