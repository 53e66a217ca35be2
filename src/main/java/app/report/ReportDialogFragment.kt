/*
 * A bottom-sheet dialog for rating and reporting. Tapping one of five stars sets a score from 1 to
 * 5 and highlights that many stars. The submit and cancel buttons each get a
 * ReportScoreClickListener built with this fragment and a code. The lifecycle runs in this order:
 * onCreate sets the style, onCreateView inflates the layout, and onViewCreated looks up the views
 * and wires the listeners. Until that wiring has run, the view fields are null and every ?. call
 * on them does nothing.
 */
package app.report

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.android.appreport.R
import com.gyf.immersionbar.ImmersionBar
import functions.UnaryFunction

/**
 * 举报弹窗页
 */
class ReportDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * 5个评分星星
     */
    private var scoreStar1: ImageView? = null
    private var scoreStar2: ImageView? = null
    private var scoreStar3: ImageView? = null
    private var scoreStar4: ImageView? = null
    private var scoreStar5: ImageView? = null

    @JvmField var clickListener: View.OnClickListener? = null

    @JvmField var dismissListener: View.OnClickListener? = null

    @JvmField var callback: UnaryFunction<in Activity, Unit>? = null

    /**
     * Holds 0 while no star is chosen and 1 to 5 after a star tap. It is a plain field, so other
     * classes can read it directly.
     */
    @JvmField var selectedScore = ZERO

    private var cancelButton: TextView? = null

    private var submitButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_style_2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes attachToRoot false because the dialog attaches the returned view itself.
        return layoutInflater.inflate(R.layout.dialog_bottom_sheet_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(requireContext().getColor(android.R.color.transparent))
        scoreStar1 = view.findViewById(R.id.dialog_score_1)
        scoreStar2 = view.findViewById(R.id.dialog_score_2)
        scoreStar3 = view.findViewById(R.id.dialog_score_3)
        scoreStar4 = view.findViewById(R.id.dialog_score_4)
        scoreStar5 = view.findViewById(R.id.dialog_score_5)
        /**确定按钮 */
        submitButton = view.findViewById(R.id.dialog_btn_ok)
        /**取消按钮 */
        cancelButton = view.findViewById(R.id.dialog_btn_cancel)
        // All five stars share this fragment's onClick, which tells them apart by view id.
        scoreStar1?.setOnClickListener(this@ReportDialogFragment)
        scoreStar2?.setOnClickListener(this@ReportDialogFragment)
        scoreStar3?.setOnClickListener(this@ReportDialogFragment)
        scoreStar4?.setOnClickListener(this@ReportDialogFragment)
        scoreStar5?.setOnClickListener(this@ReportDialogFragment)
        submitButton?.setOnClickListener(ReportScoreClickListener(this@ReportDialogFragment, ZERO))
        cancelButton?.setOnClickListener(ReportScoreClickListener(this@ReportDialogFragment, 1))
    }

    /**
     * First clears every star, the score and the submit text, then selects the stars up to the
     * tapped one. For example, tapping the third star gives selectedScore 3 with stars 1 to 3
     * selected. A view with any other id leaves the score at ZERO and no star selected.
     */
    override fun onClick(view: View) {
        selectedScore = ZERO
        scoreStar1?.isSelected = false
        scoreStar2?.isSelected = false
        scoreStar3?.isSelected = false
        scoreStar4?.isSelected = false
        scoreStar5?.isSelected = false
        // Reset on every tap, so the praise text stays only while the fifth star is the latest
        // choice.
        submitButton?.text = getString(R.string.submit)
        val id = view.id
        if (id == R.id.dialog_score_1) {
            selectedScore = 1
            scoreStar1?.isSelected = true
        } else if (id == R.id.dialog_score_2) {
            selectedScore = 2
            scoreStar1?.isSelected = true
            scoreStar2?.isSelected = true
        } else if (id == R.id.dialog_score_3) {
            selectedScore = 3
            scoreStar1?.isSelected = true
            scoreStar2?.isSelected = true
            scoreStar3?.isSelected = true
        } else if (id == R.id.dialog_score_4) {
            selectedScore = 4
            scoreStar1?.isSelected = true
            scoreStar2?.isSelected = true
            scoreStar3?.isSelected = true
            scoreStar4?.isSelected = true
        } else if (id == R.id.dialog_score_5) {
            selectedScore = 5
            scoreStar1?.isSelected = true
            scoreStar2?.isSelected = true
            scoreStar3?.isSelected = true
            scoreStar4?.isSelected = true
            scoreStar5?.isSelected = true
            // Only a full five-star score swaps the submit label to the praise string.
            submitButton?.text = getString(R.string.praise)
        }
    }

    /**
     * Adds nothing to the bundle, so selectedScore and the star states are not kept when the
     * fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the host activity exists, making the status and navigation bars transparent
        // for this dialog.
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().init()
    }

    override fun onDestroy() {
        // Drops these references so the fragment no longer holds them after it is destroyed.
        clickListener = null
        callback = null
        super.onDestroy()
    }

    /**
     * Used both as the "no score" value and as the code passed to the submit listener.
     */
    companion object {
        const val ZERO = 0
    }
}
