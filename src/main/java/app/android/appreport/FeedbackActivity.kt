/*
 * Shows a feedback screen. It inflates the layout, checks that each needed view exists and builds
 * a RadioFormBinding from them. It then styles the status and navigation bars and wires the views
 * to listeners. Clicks go to FeedbackSendListener instances and radio changes go to a
 * FeedbackTypeChangeListener, each given this activity. showToast shows a short toast for a string
 * resource, and the activity closes itself whenever it is restarted.
 */
package app.android.appreport

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.report.FeedbackSendListener
import app.report.FeedbackTypeChangeListener

import com.gyf.immersionbar.ImmersionBar

import databinding.RadioFormBinding

import util.Preconditions

class FeedbackActivity : ComponentActivity() {

    /**
     * Set once in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RadioFormBinding


    /**
     * Exposed as a plain public field to Java callers; nothing in this class reads or writes it.
     */
    @JvmField var message: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, so it becomes the screen only through
        // setContentView below, once binding succeeds.
        val view = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        // Every required view must exist; the id of the first missing one is reported
        var id = R.id.backBtn
        // Each lookup reassigns id first, so when a missing view makes return@run null leave the
        // block, id still holds that view's id. backBtn and feedback_bug are only checked for
        // presence and are not passed to the binding.
        val bound = run {
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.feedback_bug
            ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run null
            id = R.id.feedback_confirm
            val feedbackConfirm = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = R.id.feedback_content
            val feedbackContent = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run null
            id = R.id.feedback_other
            val feedbackOther = ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run null
            id = R.id.feedback_rg
            val feedbackRg = ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@run null
            id = R.id.feedback_suggest
            val feedbackSuggest = ViewBindings.findChildViewById<RadioButton>(view, id) ?: return@run null
            id = R.id.titleBar
            val titleBar = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run null
            id = R.id.titleName
            val titleName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            RadioFormBinding(
                view as ConstraintLayout,
                feedbackConfirm,
                feedbackContent,
                feedbackOther,
                feedbackRg,
                feedbackSuggest,
                titleBar,
                titleName
            )
        }
        // A null result means some lookup failed. The message ends with the resource name of id,
        // so a missing feedback_content gives a suffix of the form package:id/feedback_content.
        binding = bound ?: throw NullPointerException(
            Preconditions.decodeString(byteArrayOf(), byteArrayOf()) + view.resources.getResourceName(id)
        )
        setContentView(binding.root)

        // Settings made inside apply take effect only when init() runs on the result.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.apply {
            titleBar(binding.footerLayout)
            //设置整个大布局状态栏字体颜色
            statusBarDarkFont(true)
            //设置状态栏颜色
            statusBarColor(R.color.color_bg)

            //设置导航栏字体颜色
            navigationBarDarkIcon(true)
            //设置导航栏颜色
            navigationBarColor(R.color.color_bg)
        }.init()

        binding.messageText.text = getString(R.string.title_feedback)
        // The two click targets get separate FeedbackSendListener instances, built with 0 here and
        // 1 below.
        binding.footerLayout.setOnClickListener(
            FeedbackSendListener(
                this,
                0
            )
        )
        (binding.radioContainer as RadioGroup).setOnCheckedChangeListener(
            FeedbackTypeChangeListener(this)
        )

        binding.titleText.setOnClickListener(FeedbackSendListener(this, 1))

    }

    /**
     * Returning to this activity after it was stopped closes it at once, so a stopped feedback
     * screen is not shown again.
     */
    override fun onRestart() {
        super.onRestart()
        finish()
    }

    /**
     * A null resource id is ignored and shows nothing.
     */
    fun showToast(@StringRes resId: Int?) {
        resId ?: return
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    companion object {

        /**
         * Lives in the companion, so it is shared by all instances; nothing in this class assigns
         * or calls it.
         */
        @JvmField var activityCallback : ((Activity) -> Unit)? = null


    }
}
