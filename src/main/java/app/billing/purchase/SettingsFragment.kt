/*
 * Builds the settings screen and wires its controls. The first onCreateView inflates the layout,
 * checks that every expected child view id is present, keeps a subset in a SettingsBinding, and
 * reuses that binding on later calls. onViewCreated reads that binding, so it has to run after
 * onCreateView. It sets each switch from stored flags, gives each switch or row a
 * SwitchClickListener with its own index, shows or hides the cache row from an MMKV value, and
 * shows the app's version name. The companion holds one shared fragment instance and a helper that
 * re-enables the title and calls BillingKit.
 */
package app.billing.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import app.android.qrscanner.R
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.BillingKit
import app.storage.MmkvFlags
import app.ui.MessageFragment
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import views.ViewFinder
import databinding.SettingsBinding
import util.Preconditions

class SettingsFragment : MessageFragment() {

    /**
     * Set only inside onCreateView once every lookup succeeds, then kept for the fragment's
     * lifetime; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBinding

    companion object {
        /**
         * One instance, created when the companion is first touched; every caller that uses it
         * shares the same binding.
         */
        val INSTANCE = SettingsFragment()

        /**
         * Needs the binding to be initialized already, or it throws; fragment.context is null when
         * the fragment is not attached, and it is passed on unchanged.
         */
        fun enableViews(fragment: SettingsFragment) {
            fragment.binding.titleText.isEnabled = true
            BillingKit.instance.disconnectIfConnected(fragment.context)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflation and checks run only while the binding is unset, so a later call returns the
        // same root view instead of inflating again.
        if (!this::binding.isInitialized) {
            // Inflated with no parent and without attaching, so the root has no parent yet; the
            // container argument is not used.
            val contentView = layoutInflater.inflate(R.layout.settings, null, false)
            // The root itself becomes the binding's first view, and the cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            val headerLayout = contentView as ConstraintLayout
            // Every required child is looked up in order; the first missing id is reported
            var missingId = 2131296911
            // Any return@bind null ends the whole block at once, skipping the remaining lookups;
            // on success the block yields the SettingsBinding built at its end.
            val bound: SettingsBinding? = run bind@{
                // Views that are only checked still have to exist, and a view found with a
                // different type makes the nullable cast throw ClassCastException instead of
                // returning null.
                if ((ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout?) == null) return@bind null
                missingId = 2131296912
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296913
                if ((ViewFinder.findChildViewById(contentView, missingId) as ImageView?) == null) return@bind null
                missingId = 2131296914
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296915
                // The elvis form keeps the found view for the binding while still ending the block
                // with null when it is absent.
                val soundSwitch = ViewFinder.findChildViewById(contentView, missingId) as Switch? ?: return@bind null
                missingId = 2131296916
                val vibrateLayout = ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout? ?: return@bind null
                missingId = 2131296917
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296918
                if ((ViewFinder.findChildViewById(contentView, missingId) as ImageView?) == null) return@bind null
                missingId = 2131296919
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296920
                if ((ViewFinder.findChildViewById(contentView, missingId) as LinearLayout?) == null) return@bind null
                missingId = 2131296921
                val scanLayout = ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout? ?: return@bind null
                missingId = 2131296922
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296923
                if ((ViewFinder.findChildViewById(contentView, missingId) as ImageView?) == null) return@bind null
                missingId = 2131296924
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296925
                if ((ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout?) == null) return@bind null
                missingId = 2131296926
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296927
                if ((ViewFinder.findChildViewById(contentView, missingId) as ImageView?) == null) return@bind null
                missingId = 2131296928
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296929
                val beepSwitch = ViewFinder.findChildViewById(contentView, missingId) as Switch? ?: return@bind null
                missingId = 2131296930
                val titleText = ViewFinder.findChildViewById(contentView, missingId) as TextView? ?: return@bind null
                missingId = 2131296931
                val cacheLayout = ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout? ?: return@bind null
                missingId = 2131296932
                if ((ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout?) == null) return@bind null
                missingId = 2131296933
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296934
                if ((ViewFinder.findChildViewById(contentView, missingId) as ImageView?) == null) return@bind null
                missingId = 2131296935
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296936
                val autoSwitch = ViewFinder.findChildViewById(contentView, missingId) as Switch? ?: return@bind null
                missingId = 2131296937
                if ((ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout?) == null) return@bind null
                missingId = 2131296938
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296939
                if ((ViewFinder.findChildViewById(contentView, missingId) as ImageView?) == null) return@bind null
                missingId = 2131296940
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296941
                val flashSwitch = ViewFinder.findChildViewById(contentView, missingId) as Switch? ?: return@bind null
                missingId = 2131296942
                val historyLayout = ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout? ?: return@bind null
                missingId = 2131296943
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296944
                if ((ViewFinder.findChildViewById(contentView, missingId) as ImageView?) == null) return@bind null
                missingId = 2131296945
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296946
                if ((ViewFinder.findChildViewById(contentView, missingId) as ConstraintLayout?) == null) return@bind null
                missingId = 2131296947
                val versionText = ViewFinder.findChildViewById(contentView, missingId) as TextView? ?: return@bind null
                missingId = 2131296948
                if ((ViewFinder.findChildViewById(contentView, missingId) as ImageView?) == null) return@bind null
                missingId = 2131296949
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                missingId = 2131296950
                if ((ViewFinder.findChildViewById(contentView, missingId) as TextView?) == null) return@bind null
                // This id is checked last, so a missing view here is reported only after every
                // earlier lookup has passed.
                missingId = 2131297037
                val divider = ViewFinder.findChildViewById(contentView, missingId) as View? ?: return@bind null
                // Arguments are matched by position to the SettingsBinding constructor, so their
                // order must follow its parameters; headerLayout is the inflated root, not a
                // looked-up child.
                SettingsBinding(
                    headerLayout,
                    soundSwitch,
                    vibrateLayout,
                    scanLayout,
                    beepSwitch,
                    titleText,
                    cacheLayout,
                    autoSwitch,
                    flashSwitch,
                    historyLayout,
                    versionText,
                    divider
                )
            }
            // If, for example, the third lookup fails, missingId still holds the third id, and the
            // exception message ends with that view's resource name.
            if (bound == null) {
                // getResourceName throws Resources.NotFoundException if the id is not a resource
                // of this package.
                val resourceName = contentView.resources.getResourceName(missingId)
                throw NullPointerException(Preconditions.decode(byteArrayOf(), byteArrayOf()) + resourceName)
            }
            // Reached only after a full match; because a failure throws first, the binding stays
            // unset and the next onCreateView tries again.
            binding = bound
        }
        // The fragment's view is the inflated root kept in the binding.
        return binding.headerLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the divider view to ImmersionBar as the title bar; init then applies the setup for
        // this fragment.
        ImmersionBar.with(this)
            .titleBar(binding.divider)
            .init()

        // All four states are read before any listener is set; setting isChecked does not fire an
        // OnClickListener, so loading them starts no action.
        val beepEnabled = MmkvFlags.Instance.hasFlag()
        val soundEnabled = MmkvFlags.Instance.getFlagDefaultTrue()
        val flashEnabled = ViewFinder.isFlashEnabled()
        val autoEnabled = MmkvFlags.Instance.getFlagDefaultFalse()

        // Each switch keeps its own stored value, so only a click can change it.
        binding.beepSwitch.isChecked = beepEnabled
        binding.soundSwitch.isChecked = soundEnabled
        binding.flashSwitch.isChecked = flashEnabled
        binding.autoSwitch.isChecked = autoEnabled
        // Every listener shares this fragment and takes an index from 0 to 7 that selects its
        // action; moving a listener to another view means keeping its index.
        binding.beepSwitch.setOnClickListener(SwitchClickListener(this, 0))
        binding.soundSwitch.setOnClickListener(SwitchClickListener(this, 1))
        binding.flashSwitch.setOnClickListener(SwitchClickListener(this, 2))
        binding.autoSwitch.setOnClickListener(SwitchClickListener(this, 3))
        binding.scanLayout.setOnClickListener(SwitchClickListener(this, 4))
        binding.historyLayout.setOnClickListener(SwitchClickListener(this, 5))

        binding.vibrateLayout.setOnClickListener(SwitchClickListener(this, 6))

        // Read from the default MMKV instance with false as the default, so a missing key leaves
        // the cache row visible.
        val isHistoryDisabled = MMKV.defaultMMKV().decodeBool(Preconditions.decode(byteArrayOf(), byteArrayOf()), false)
        // GONE takes the row out of the layout entirely, not just hidden.
        binding.cacheLayout.visibility = if (isHistoryDisabled) View.GONE else View.VISIBLE

        binding.titleText.setOnClickListener(SwitchClickListener(this, 7))
        val context = requireContext()
        // Flags 0 asks for the basic package info of the app's own package; versionName can be
        // null, and a TextView shows null text as empty.
        val packageName = context.packageManager
            .getPackageInfo(context.packageName, 0)
            .versionName
        binding.versionText.text = packageName
    }

    /**
     * Only calls the superclass; all view setup happens in onCreateView and onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
