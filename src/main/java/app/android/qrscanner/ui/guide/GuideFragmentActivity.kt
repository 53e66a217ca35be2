/*
 * Runs a four-page guide pager with an indicator row of four child views and a clickable text
 * view, then hands off to AppFragmentActivity. onCreate binds the views and sets up the pager.
 * Unless a boolean in the default MMKV store is true, it also asks the application's
 * InterstitialAdManager to load an ad. A click disables the text view and logs the click. It then
 * either goes straight to the main screen or shows a loading dialog and an interstitial ad, whose
 * listener hides the dialog once the ad appears. pageChangeCallback repaints the indicators on
 * every scroll until onDestroy removes it.
 */
package app.android.qrscanner.ui.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.android.firebase.FirebaseKit
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseFragmentActivity
import app.android.qrscanner.ui.main.AppFragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import app.ui.loading.LoadingDialog
import databinding.FiveObjectHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import q1.ShowAdCallback
import app.history.FragmentPageAdapter as GuidePagerAdapter
import app.qrcode.ui.FirstStepFragment
import app.qrcode.ui.FourthStepFragment
import app.qrcode.ui.SecondStepFragment
import app.qrcode.ui.ThirdStepFragment
import adunits.ResourceIds
import app.ads.interstitial.AdEventListener
import app.ads.interstitial.InterstitialAdManager
import util.Preconditions

class GuideFragmentActivity : BaseFragmentActivity(), View.OnClickListener {

    lateinit var binding: FiveObjectHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492952, null, false)
        val layout = view as ConstraintLayout
        // Look up the required child views; the id of the first missing one is reported
        var missingId = 2131296576
        // Lookups run text view, indicator row, then pager; missingId is set before each so the
        // throw names the first absent view.
        val third = ViewBindings.findChildViewById<TextView>(view, 2131296576)
        if (third != null) {
            missingId = 2131296577
            val fourth = ViewBindings.findChildViewById<LinearLayout>(view, 2131296577)
            if (fourth != null) {
                missingId = 2131297351
                val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131297351)
                if (pager != null) {
                    // The root layout is passed twice; later code reads third as the clickable
                    // text view, fourth as the indicator row and fifth as the pager.
                    binding = FiveObjectHolder(layout, layout, third, fourth, pager)
                    setContentView(layout)

                    ImmersionBar.with(this).apply {
                        statusBarDarkFont(true)
                        statusBarColor(android.R.color.transparent)
                        navigationBarDarkIcon(true)
                        navigationBarColor(android.R.color.transparent)
                        init()
                    }

                    // The four fragments fix the page count at four, matching the four indicator
                    // children that pageChangeCallback repaints.
                    val adapter = GuidePagerAdapter(this, listOf(FirstStepFragment(), SecondStepFragment(), ThirdStepFragment(), FourthStepFragment()))
                    (binding.fifth as ViewPager2).adapter = adapter
                    (binding.fifth as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)
                    (binding.fifth as ViewPager2).currentItem = 0

                    (binding.third as TextView).setOnClickListener(this)

                    // When the stored flag is false or absent, the ad load starts here, ahead of
                    // the click that shows it; if the application's cache is null, nothing is
                    // loaded.
                    if (!MMKV.defaultMMKV().decodeBool(Preconditions.decode(byteArrayOf(), byteArrayOf()), false)) {
                        var adManager: InterstitialAdManager? = null
                        val app = application as MyApplication
                        adManager = app.cache
                        if (adManager != null) {
                            adManager.loadAd(this, ResourceIds.adSlotId)
                        }
                    }
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    /**
     * The text view is disabled and restyled first, so further taps cannot start a second ad show
     * or navigation; this listener is registered only on that view.
     */
    override fun onClick(view: View?) {
        (binding.third as TextView).isEnabled = false
        (binding.third as TextView).setBackground(ContextCompat.getDrawable(this, R.drawable.not_next_btn_bg))
        (binding.third as TextView).setText(getString(R.string.continue_final))

        FirebaseKit.trackButtonClick(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        // Same MMKV read as in onCreate: a true value skips the ad path entirely.
        if (MMKV.defaultMMKV().decodeBool(Preconditions.decode(byteArrayOf(), byteArrayOf()), false)) {
            startIntentMain()
        } else {
            // An existing loadingDialog goes through dismissLoadingDialog before a new
            // LoadingDialog replaces it.
            if (loadingDialog != null)
                dismissLoadingDialog()
            loadingDialog = LoadingDialog(this)
            if (!loadingDialog!!.isShowing)
                loadingDialog!!.show()

            var adManager: InterstitialAdManager? = null
            val app = application as MyApplication
            adManager = app.cache
            if (adManager != null) {
                val id = ResourceIds.adSlotId
                adManager.withListener(id, adListener)
                // The loading dialog stays up until adListener.onAdShowed or onStop calls
                // dismissLoadingDialog. adListener's dismissed and failed callbacks are empty, so
                // any move past this screen after the ad does not come from adListener.
                adManager.showAd(this, id, 7, ShowAdCallback(this))
            } else {
                // With no ad manager the user goes straight to the main screen.
                startIntentMain()
            }
        }
    }

    override fun initViews() {
    }

    /**
     * Empty override, so the system back key is ignored on the guide.
     */
    override fun onBackPressed() {
    }

    override fun initData() {
    }

    override fun onPermissionResult(requestCode: Int) {
    }

    /**
     * Removes the same callback object registered in onCreate, so the pager stops calling into
     * this activity.
     */
    override fun onDestroy() {
        (binding.fifth as ViewPager2).unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    /**
     * Runs on every scroll frame. All four indicator children get the disable drawable, then the
     * child at position gets the enable drawable. position is the leftmost visible page, so a
     * swipe from page 1 to page 2 keeps child 1 lit until position becomes 2.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)

            val fourth = binding.fourth as LinearLayout
            fourth.getChildAt(0)
                .setBackground(ContextCompat.getDrawable(this@GuideFragmentActivity, R.drawable.fourth_disable))
            fourth.getChildAt(1)
                .setBackground(ContextCompat.getDrawable(this@GuideFragmentActivity, R.drawable.fourth_disable))
            fourth.getChildAt(2)
                .setBackground(ContextCompat.getDrawable(this@GuideFragmentActivity, R.drawable.fourth_disable))
            fourth.getChildAt(3)
                .setBackground(ContextCompat.getDrawable(this@GuideFragmentActivity, R.drawable.fourth_disable))

            // The guard keeps getChildAt in range; with four pages, position is 0 to 3.
            if (position < 4) {
                fourth.getChildAt(position)
                    .setBackground(ContextCompat.getDrawable(this@GuideFragmentActivity, R.drawable.fourth_enable))
            }
        }
    }

    /**
     * Only onAdShowed acts, hiding the loading dialog that onClick put up; dismissal and failure
     * are ignored here.
     */
    private val adListener = object : AdEventListener {
        override fun onAdShowed() {
            dismissLoadingDialog()
        }

        override fun onAdDismissed() {
        }

        override fun onAdFailedToShow() {
        }
    }


    /**
     * Also hides the loading dialog whenever the screen stops, for example when another activity
     * covers it.
     */
    override fun onStop() {
        super.onStop()
        dismissLoadingDialog()
    }

    /**
     * Starts AppFragmentActivity in a new task with a slide animation and hides the dialog. It
     * then finishes this screen one second later from a coroutine in a standalone Main-dispatcher
     * scope that is not tied to this activity's lifecycle.
     */
    fun startIntentMain() {
        val intent = Intent().apply {
            setClass(this@GuideFragmentActivity, AppFragmentActivity::class.java)
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        overridePendingTransition(
            R.anim.from_right,
            R.anim.to_right
        )
        dismissLoadingDialog()
        // Finish the guide screen after a one-second delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            this@GuideFragmentActivity.finish()
        }
    }

    companion object {
        val requestCode = 0
    }
}
