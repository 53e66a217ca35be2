package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

/** The history tab's binding (layout activity_create_qr): its two list containers, tabs, select-mode buttons and title bar. */
class ActivityCreateQrBinding(
    val root: ConstraintLayout,
    val content: ConstraintLayout,
    val fragmentContainer: FragmentContainerView,
    val topFragmentContainer: FragmentContainerView,
    val firstCheckbox: ImageView,
    val checkboxContainer: FrameLayout,
    val secondCheckbox: ImageView,
    val firstTab: RelativeLayout,
    val secondTab: RelativeLayout,
    val tabContainer: LinearLayout,
    val titleText: TextView,
    val toolbar: View,
)
