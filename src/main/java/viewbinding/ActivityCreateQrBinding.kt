package viewbinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

/** The main screen's binding (layout activity_create_qr): the four tabs, their fragment containers, the ad frame and the tab bar. */
class ActivityCreateQrBinding(
    val root: ConstraintLayout,
    val content: ConstraintLayout,
    val tabHome: LinearLayout,
    val tabScan: LinearLayout,
    val tabCreate: LinearLayout,
    val tabHistory: LinearLayout,
    val firstContainer: FragmentContainerView,
    val secondContainer: FragmentContainerView,
    val thirdContainer: FragmentContainerView,
    val fourthContainer: FragmentContainerView,
    val adFrame: FrameLayout,
    val tabBar: LinearLayout,
)
