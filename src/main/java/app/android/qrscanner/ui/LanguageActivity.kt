/*
 * Lets the user pick an app language from a list, stores the chosen code in MMKV, then moves on or
 * restarts the app. onCreate builds the view binding by looking up each child view, reorders the
 * locale lists so the stored language comes first, wires the list and buttons, and loads a native
 * ad unless a stored flag hides it. selectedIndex ties the list position to languageCodes, which
 * stays index-aligned with the languageNames shown by the adapter. On confirm the code is saved,
 * then the screen opens the main screen (guide launch), simply closes (first entry kept), or
 * finishes every tracked activity and relaunches the launcher.
 */
package app.android.qrscanner.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.ads.nativead.LanguageNativeBannerAdView
import app.android.qrscanner.common.ui.BaseActivity

import app.history.SelectableListAdapter2
import app.ads.nativead.NativeAdManager
import app.perm.HideBannerAction
import app.perm.LanguageItemListener
import app.perm.NativeAdLoadedAction
import app.permission.kind.StringConstants
import databinding.LanguageBinding
import app.util2.LocaleHelper

import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

import Utils.StringDecoder

import java.util.Locale

class LanguageActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: LanguageBinding
    /**
     * Filled in parallel with languageNames in onCreate, so index i in one matches index i in the
     * other; the adapter shows names while confirm reads the code.
     */
    val languageCodes: ArrayList<String> = arrayListOf()
    val languageNames: ArrayList<String> = arrayListOf()
    /**
     * 0 refers to whichever entry was moved to the front in onCreate; onClick and updateViews both
     * index languageCodes with it.
     */
    var selectedIndex = 0
    /**
     * Read from the launch intent with a default of true; it hides the close button and changes
     * what confirm does.
     */
    var fromGuide = false

    companion object {
        /**
         * Passes fromGuide as a boolean extra that onCreate reads back.
         */
        fun start(context: Context, fromGuide: Boolean) {
            val intent = Intent()
            intent.setClass(context, LanguageActivity::class.java)
            intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fromGuide)
            context.startActivity(intent)
        }
    }

    /**
     * Requires languageCodes to be filled already, since it indexes it with selectedIndex.
     */
    fun updateViews() {
        (binding.closeButton as ImageView).setImageResource(0)
        (binding.closeButton as ImageView).setImageResource(R.drawable.pop_close_icon)
        (binding.confirmButton as ImageView).setImageResource(0)
        (binding.confirmButton as ImageView).setImageResource(R.drawable.pop_confirm_icon)
        (binding.titleText as TextView).text = getString(R.string.english)
        val list2 = LocaleHelper.getCountryNames(this)
        // Chooses RTL only when the selected code equals the second entry of the country-name
        // list; for example, with selectedIndex 0 and languageCodes[0] equal to list2[1], the
        // whole window lays out right to left.
        window.decorView.layoutDirection =
            if (languageCodes[selectedIndex] == list2[1]) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131492916, null, false)
        // Holds the ID currently being looked up, so the exception at the end names the first
        // child view that was not found.
        var missingId = 2131296326
        val adView = StringDecoder.findChildViewById(rootView, 2131296326) as LanguageNativeBannerAdView?
        if (adView != null) {
            missingId = 2131296352
            val closeButton = StringDecoder.findChildViewById(rootView, 2131296352) as ImageView?
            if (closeButton != null) {
                missingId = 2131296416
                val confirmButton = StringDecoder.findChildViewById(rootView, 2131296416) as ImageView?
                if (confirmButton != null) {
                    missingId = 2131296885
                    val recyclerView = StringDecoder.findChildViewById(rootView, 2131296885) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = 2131297110
                        val titleBar = StringDecoder.findChildViewById(rootView, 2131297110) as ConstraintLayout?
                        if (titleBar != null) {
                            missingId = 2131297112
                            val titleText = StringDecoder.findChildViewById(rootView, 2131297112) as TextView?
                            if (titleText != null) {
                                // binding is assigned only after all six child views are found; it
                                // is lateinit, so touching it earlier would throw.
                                binding = LanguageBinding(
                                    rootView as ConstraintLayout, adView, closeButton, confirmButton,
                                    recyclerView, titleBar, titleText
                                )
                                // When the extra is absent, the launch counts as coming from the
                                // guide.
                                fromGuide = intent.getBooleanExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                                setContentView(binding.getRoot())
                                selectedIndex = 0
                                // A null or blank stored value falls back to the device locale's
                                // language code.
                                var selectedLanguage = MMKV.defaultMMKV().decodeString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                if (selectedLanguage == null || selectedLanguage.isBlank()) {
                                    selectedLanguage = Locale.getDefault().language
                                }
                                // The loop runs over list1's indices, so list2 must be at least as
                                // long as list1.
                                val (list1, list2) = LocaleHelper.getCountryNames(this) to LocaleHelper.getLanguageNames(this)
                                // The current language is listed first
                                for (index in list1.indices) {
                                    val element1 = list1[index]
                                    val element2 = list2[index]
                                    // Each match is inserted at index 0. With list1 [en, fr, de]
                                    // and fr stored, codes become [fr, en, de]. If several entries
                                    // match, the last one ends up first.
                                    if (element1 == selectedLanguage) {
                                        languageCodes.add(0, element1)
                                        languageNames.add(0, element2)
                                    } else {
                                        languageCodes.add(element1)
                                        languageNames.add(element2)
                                    }
                                }
                                ImmersionBar.with(this)
                                    .statusBarDarkFont(true)
                                    .navigationBarDarkIcon(true)
                                    .navigationBarColor(R.color.white)
                                    .init()
                                // Runs after the lists are built, because updateViews reads
                                // languageCodes[selectedIndex].
                                updateViews()
                                (binding.closeButton as ImageView).visibility = if (fromGuide) View.INVISIBLE else View.VISIBLE
                                (binding.closeButton as ImageView).setOnClickListener(this)
                                (binding.confirmButton as ImageView).setOnClickListener(this)
                                (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                // The adapter receives the languageNames list itself, so it shows
                                // the reordered names.
                                val languageAdapter = SelectableListAdapter2(this, languageNames)
                                languageAdapter.listener = LanguageItemListener(this)
                                (binding.recyclerView as RecyclerView).adapter = languageAdapter

                                (binding.recyclerView as RecyclerView).scrollToPosition(selectedIndex)
                                (application as MyApplication).appOpenManager?.activities?.find {
                                    // Matches by simple class name and finishes only the first
                                    // activity found.
                                    it.javaClass.simpleName == "GuideStartActivity"
                                }?.finish()
                                // When this stored flag is true, the ad view is hidden and no ad
                                // request is made.
                                if (MMKV.defaultMMKV().decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
                                    (binding.adView as LanguageNativeBannerAdView).visibility = View.GONE
                                    return
                                }
                                // Both the loaded callback and the hide-banner callback receive
                                // this activity.
                                NativeAdManager.loadNativeAd(this, StringConstants.languageAdKey, NativeAdLoadedAction(this), HideBannerAction(this))
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable name for the exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onClick(view: View) {
        when (view) {
            binding.closeButton -> {
                // In guide mode the button is already invisible, and this return also ignores any
                // click.
                if (fromGuide) return
                finish()
            }
            binding.confirmButton -> {
                val code = languageCodes[selectedIndex]
                MMKV.defaultMMKV().encode(StringDecoder.decode(byteArrayOf(), byteArrayOf()), code)
                if (fromGuide) {
                    V2AppFragmentActivity.start(this, false)
                    finish()
                } else if (selectedIndex == 0) {
                    finish()
                } else {
                    // Close every open screen and restart from the launcher so the new language applies
                    val myApp = (application as MyApplication).appOpenManager
                    // The loop counts down so that removeAt never shifts the entries still to be
                    // visited. If appOpenManager is null, i starts at -1 and the loop is skipped.
                    var i = (myApp?.activities?.size ?: 0) - 1
                    while (i >= 0) {
                        myApp!!.activities.removeAt(i).finish()
                        i--
                    }
                    // Any failure to start the launcher is caught and ignored.
                    try {
                        val intent = Intent()
                        intent.setComponent(ComponentName(packageName, LauncherActivity::class.java.name))
                        intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                        intent.setPackage(packageName)
                        startActivity(intent)
                    } catch (e: Throwable) {}
                }
            }
        }
    }
}
