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
    @JvmField val root: ConstraintLayout,
    @JvmField val content: ConstraintLayout,
    @JvmField val fragmentContainer: FragmentContainerView,
    @JvmField val topFragmentContainer: FragmentContainerView,
    @JvmField val firstCheckbox: ImageView,
    @JvmField val checkboxContainer: FrameLayout,
    @JvmField val secondCheckbox: ImageView,
    @JvmField val firstTab: RelativeLayout,
    @JvmField val secondTab: RelativeLayout,
    @JvmField val tabContainer: LinearLayout,
    @JvmField val titleText: TextView,
    @JvmField val toolbar: View,
)
