/*
 * Builds two option dialogs for result screens and handles the interstitial ad around them.
 * showResultOptions parses the scanned content into fields and shows one entry per non-blank field
 * after a first entry that is always present. Picking an entry runs OptionClickListener, which
 * tries ResultHandler's fallback opener first and otherwise acts on the entry's icon before
 * finishing. showActionDialog lists the rules from buildActionItems, marked with adCountA and
 * adCountB, and IntentOptionListener turns the chosen rule into an intent. loadAds fills those two
 * counts, so it has to run before showActionDialog for the marks to appear.
 */
package app.android.qrscanner.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.history.IconListAdapter
import adapters.MapListAdapter
import adapters.OnIndexSelectListener
import app.ads.interstitial.AdEventListener
import app.ads.interstitial.InterstitialAdManager
import app.android.qrscanner.MyApplication
import app.android.qrscanner.R
import app.android.qrscanner.common.ui.BaseActivity
import app.android.qrscanner.data.ParamsDataManager
import app.android.qrscanner.db.entity.DataType
import app.dialog.RecyclerDialog
import kotlinx.coroutines.launch
import receivers.ActivityHelper
import app.listener.IndexSetter
import app.listener.IntSettingCallback
import app.util2.parserAmazonWorkThread
import app.parser.EbayParser
import app.util2.IntentLauncher as IntentHelpers
import app.util2.ResultHandler
import q5.PatternMatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import Utils.StringDecoder

open class BaseResultActivity : BaseActivity() {

    /**
     * Set true when loadAds starts; nothing in this class sets it back to false.
     */
    var adLoading: Boolean = false
    /**
     * Read only by IntentOptionListener, where a non-blank value replaces the fallback content in
     * the built URI while the matching count is zero or less.
     */
    var targetPackageName: String? = null
    var adLoaded: Boolean = false
    /**
     * Both counts start at -1, meaning not fetched yet; loadAds sets 0 when there is nothing to
     * fetch, and only values above 0 mark a dialog entry.
     */
    var adCountA: Int = -1
    var adCountB: Int = -1

    /**
     * Each item map holds a title, an icon resource id and a content string, all under keys
     * returned by StringDecoder.decode.
     */
    private class OptionClickListener(
        private val dialog: RecyclerDialog,
        private val items: List<Map<String, Any>>,
        private val activity: Activity
    ) : OnIndexSelectListener {

        override fun onIndexSelected(position: Int) {
            dialog.dismiss()
            val item = items[position]
            val content = item[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as String
            // The fallback opener gets the first attempt with DataType.CONTACT; the icon switch
            // below runs only when it returns false.
            if (!ResultHandler.actions.openFallback(activity, content, DataType.CONTACT)) {
                val iconId = item[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int
                // The ic_map entry, always first, inserts a contact from the parsed fields;
                // ic_add_phone opens a link built from a decoded prefix plus the entry's value;
                // every other icon shows the content as text.
                when {
                    iconId == R.drawable.ic_map -> {
                        IntentHelpers.insertContact(activity, ResultHandler.KeyValueParser.fieldParser.parseFields(content))
                    }
                    item[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as Int == R.drawable.ic_add_phone -> {
                        IntentHelpers.openLink(
                            activity,
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + item[StringDecoder.decode(byteArrayOf(), byteArrayOf())],
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                        )
                    }
                    else -> {
                        TextContentActivity.start(activity, content)
                    }
                }
            }
            // Runs after every branch, including when the fallback opener handled the content.
            ActivityHelper.finishWithAnimation(activity)
        }
    }

    /**
     * Only a shown ad changes state, by setting the ParamsDataManager flag; failure and dismissal
     * are ignored.
     */
    private class AdShownListener : AdEventListener {
        override fun onAdShowed() {
            ParamsDataManager.setFlag(true)
        }

        override fun onAdFailedToShow() {}
        override fun onAdDismissed() {}
    }

    private class IntentOptionListener(
        private val dialog: RecyclerDialog,
        private val items: List<Map<String, Any>>,
        private val activity: BaseResultActivity,
        private val fallbackContent: String
    ) : OnIndexSelectListener {

        override fun onIndexSelected(position: Int) {
            dialog.dismiss()
            // The position is checked against the dialog's items and then against a freshly built
            // rules list, because that second list is the one indexed below.
            if (position < 0 || position >= items.size) return
            if (!activity.isFinishing) {
                val rules = ResultHandler.TypeDetection.detector.buildActionItems()
                if (position >= 0 && position < rules.size) {
                    try {
                        val cache = rules[position][StringDecoder.decode(byteArrayOf(), byteArrayOf())]
                        val pkg = activity.targetPackageName
                        // Example: targetPackageName "pkg", the rule's value matches the first
                        // pattern and adCountA is 0, so url is "pkg"; with adCountA at 5 the
                        // fallback content is used instead.
                        val url = if (!pkg.isNullOrBlank() && (
                                (PatternMatcher.matches(cache.toString(), StringDecoder.decode(byteArrayOf(), byteArrayOf())) && activity.adCountA <= 0) ||
                                (PatternMatcher.matches(cache.toString(), StringDecoder.decode(byteArrayOf(), byteArrayOf())) && activity.adCountB <= 0)
                            )
                        ) activity.targetPackageName.toString() else fallbackContent

                        val intent = Intent().apply {
                            action = StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            // The URI is the rule's value followed by url; concatenating with ""
                            // turns a null value into the text "null" rather than failing.
                            data = Uri.parse("" + cache + url)
                        }
                        activity.startActivity(intent)
                        ActivityHelper.finishWithAnimation(activity)
                    } catch (t: Throwable) {
                        activity.showToastResId(R.string.err_invalid_id)
                    }
                }
            }
        }
    }

    /**
     * Adapter and fragment manager come from this activity, while the chosen action runs against
     * the activity that was passed in.
     */
    fun showResultOptions(activity: Activity, content: String) {
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        // The ic_map entry is added before any field check, so the list is never empty.
        val items = ArrayList<Map<String, Any>>()
        var entry = HashMap<String, Any>()
        entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = R.drawable.ic_map
        entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = content
        items.add(entry)

        // Content is parsed once; each block below reads one key and adds an entry only when that
        // value is not null or blank.
        val parsedData = ResultHandler.KeyValueParser.fieldParser.parseFields(content)
        val contactName = parsedData[StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )]
        if (!contactName.isNullOrBlank()) {
            entry = HashMap()
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = getString(R.string.add_contact)
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = R.drawable.ic_person
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + contactName
            items.add(entry)
        }

        val phoneNumber = parsedData[StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )]
        if (!phoneNumber.isNullOrBlank()) {
            entry = HashMap()
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = getString(R.string.add_phone)
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = R.drawable.ic_add_phone
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = phoneNumber
            items.add(entry)
        }

        val eventDate = parsedData[StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )]
        if (!eventDate.isNullOrBlank()) {
            entry = HashMap()
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = getString(R.string.add_event)
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = R.drawable.ic_calendar
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + eventDate
            items.add(entry)
        }

        val locationCode = parsedData[StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )]
        if (!locationCode.isNullOrBlank()) {
            entry = HashMap()
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = getString(R.string.add_location)
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = R.drawable.ic_location
            entry[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = locationCode
            items.add(entry)
        }

        // The listener is set after the dialog exists because it has to dismiss that dialog.
        val adapter = MapListAdapter(this, items)
        val dialog = RecyclerDialog(adapter)
        adapter.selectionListener = OptionClickListener(dialog, items, activity)
        dialog.show(supportFragmentManager, StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ))
    }

    fun showActionDialog(content: String) {
        val rules = ResultHandler.TypeDetection.detector.buildActionItems()
        // Put the fetched counts on their entries; above 99 a fixed label is shown instead
        for (rule in rules) {
            // Despite its name, this holds the rule's value, which is tested against the two
            // patterns.
            val imageResId = rule[StringDecoder.decode(byteArrayOf(), byteArrayOf())]
            if (PatternMatcher.matches(imageResId.toString(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                && adCountA > 0
            ) {
                // Example: adCountA 150 stores the decoded label, 42 stores 42, and 0 or -1 leaves
                // the rule unchanged.
                rule[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = if (adCountA > 99) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else adCountA
            }
            if (PatternMatcher.matches(imageResId.toString(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                && adCountB > 0
            ) {
                rule[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = if (adCountB > 99) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else adCountB
            }
        }
        val adapter = IconListAdapter(this, rules)
        val dialog = RecyclerDialog(adapter)
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The rules are passed as items, and the listener uses them only for its bounds check.
        adapter.listener = IntentOptionListener(dialog, rules, this, content)
        dialog.show(supportFragmentManager, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * Read from MyApplication on every access and may be null.
     */
    val adManager: InterstitialAdManager?
        get() = (application as MyApplication).cache

    /**
     * Without a manager the activity finishes at once with RESULT_OK; otherwise finishing waits
     * for the callback from showAd.
     */
    fun showAdAndFinish(content: String) {
        val cache = adManager
        if (cache == null) {
            setResult(RESULT_OK)
            finish()
        }
        if (cache != null) {
            // The listener is attached before showAd so that a shown ad sets the flag.
            cache.withListener(content, AdShownListener())
            cache.showAd(this, content, 0) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The callback can run more than once, because it is called directly here and is also handed
     * to the two count setters.
     */
    fun loadAds(content: String, callback: () -> Unit) {
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        adLoading = true
        // Blank content skips fetching, sets both counts to 0 and calls back straight away.
        if (content.isBlank()) {
            adCountA = 0
            adCountB = 0
            callback.invoke()
        } else {
            // The counts for the first two entries are fetched in the background
            val rules = ResultHandler.TypeDetection.detector.buildActionItems()
            // Reads entries 0 and 1, so buildActionItems must return at least two rules.
            val entryA = rules[0][StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )]
            if (PatternMatcher.matches(entryA.toString(), StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ))
            ) {
                val itemCodeA = entryA.toString()
                val countA = IntSettingCallback(this, callback)
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
                // The first count is fetched on the IO dispatcher and delivered to
                // IntSettingCallback.
                CoroutineScope(Dispatchers.IO).launch { parserAmazonWorkThread(itemCodeA, content, countA) }
            } else {
                // A rule that does not match the pattern gets a count of 0, which later makes
                // IntentOptionListener prefer targetPackageName.
                adCountA = 0
            }
            val entryB = rules[1][StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )]
            if (PatternMatcher.matches(entryB.toString(), StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ))
            ) {
                val itemCodeB = entryB.toString()
                val countB = IndexSetter(this, callback)
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
                // The second count goes through a lambda that passes the result on to IndexSetter.
                CoroutineScope(Dispatchers.IO).launch { EbayParser.parserEbayWithWorkThread(itemCodeB, content) { countB.invoke(it) } }
            } else {
                adCountB = 0
            }
            // Called without waiting for the launched work, so either count may still be -1 at
            // this point.
            callback.invoke()
        }
    }

    /**
     * Only asks the manager to load an ad; when the manager is null nothing happens.
     */
    fun showAd(content: String) {
        val manager = adManager
        if (manager != null) {
            manager.loadAd(this, content)
        }
    }
}
