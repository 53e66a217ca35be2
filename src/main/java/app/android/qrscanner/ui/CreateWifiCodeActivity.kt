/*
 * Collects a Wi-Fi network name and password and turns them into the text of a Wi-Fi code.
 * onCreate inflates the layout, builds the binding by hand and registers the listeners. If the
 * intent carries code text, onCreate takes the network name and password from it. Two text
 * watchers keep the save button's selected state in step with whether both inputs hold text.
 * Tapping the name field scans nearby networks (after a cooldown and permission, Wi-Fi and
 * location checks) or reuses the prefilled name, then opens a picker that writes the chosen name
 * back. Save validates both inputs, builds the code text and passes an entity to handleResult,
 * while onResume refreshes the permission hint on each return to the foreground.
 */
package app.android.qrscanner.ui

import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.android.firebase.FirebaseKit
import app.android.qrscanner.R
import app.android.qrscanner.db.entity.DataType
import app.android.qrscanner.db.entity.CreateInfoEntity as Cookie
import app.dialog.ListDialog
import app.util2.ResultHandler
import adapters.OnValueSelectListener
import toolbar.ToolbarBinding
import views.ViewFinder
import databinding.WifiCodeBinding
import Utils.StringDecoder as StringCodec

class CreateWifiCodeActivity : BaseCreateCodeActivity(), View.OnClickListener {

    private lateinit var binding: WifiCodeBinding
    /**
     * Set when the intent supplies code text; later name-field taps then skip scanning and offer
     * only the parsed name in the picker.
     */
    private var prefilled = false
    /**
     * Stays -1 unless the intent supplies an id, and is passed unchanged into the saved entity.
     */
    private var recordId = -1L
    /**
     * Both flags start true, so the save button stays unselected until each input has received
     * text.
     */
    private var ssidEmpty = true
    private var passwordEmpty = true
    private var networkNames = ArrayList<String>()
    /**
     * Starts at 0 so the first tap on the name field always clears the 3000 ms cooldown.
     */
    private var lastScanTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the root can be passed to setContentView after the binding
        // is assembled.
        val root = layoutInflater.inflate(2131492909, null, false)

        // Fails with the resource name of the first required view that the layout lacks
        fun missingView(id: Int): Nothing = throw NullPointerException(
            StringCodec.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(id)
        )

        // Each lookup falls back to missingView, so a layout without one of these ids fails here
        // with that view's resource name instead of later with a bare null.
        binding = WifiCodeBinding(
            root as ConstraintLayout,
            ViewFinder.findView(root, 2131296456) as TextView? ?: missingView(2131296456),
            ViewFinder.findView(root, 2131296457) as EditText? ?: missingView(2131296457),
            ViewFinder.findView(root, 2131296458) as TextView? ?: missingView(2131296458),
            ViewFinder.findView(root, 2131296773) as TextView? ?: missingView(2131296773),
            ViewFinder.findView(root, 2131296774) as TextView? ?: missingView(2131296774),
            ToolbarBinding.bind(ViewFinder.findView(root, 2131297034) ?: missingView(2131297034))
        )

        setContentView(binding.root)
        binding.toolbar.title.text = getString(R.string.ssid)

        binding.toolbar.backButton.setOnClickListener(View.OnClickListener { onBackPressed() })
        binding.saveButton.setOnClickListener(this)
        binding.permissionButton.setOnClickListener(this)
        binding.ssidInput.setOnClickListener(this)

        // The watchers are registered before the prefill below, so setting the prefilled password
        // fires passwordWatcher and updates passwordEmpty.
        binding.ssidInput.addTextChangedListener(ssidWatcher)
        binding.passwordInput.addTextChangedListener(passwordWatcher)

        bindListeners()

        // A missing or empty extra leaves prefilled false and networkNames untouched.
        intent.getStringExtra(StringCodec.decode(byteArrayOf(), byteArrayOf())).let {
            if (!it.isNullOrEmpty()) {
                prefilled = true
                networkNames.clear()

                // The parsed name goes only into the picker list, not into the name field, so the
                // field fills only after the user picks it.
                networkNames.add(ResultHandler.WifiParser.parser.getSsid(it))
                binding.passwordInput.setText(ResultHandler.WifiParser.parser.getPassword(it))
            }
        }

        recordId = intent.getLongExtra(StringCodec.decode(byteArrayOf(), byteArrayOf()), -1L)

    }

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume, so the hint disappears once the user grants the permissions
        // in the system dialog or in settings.
        val message = getMissingPermissions()
        if (message.isNotEmpty()) {
            binding.permissionHint.visibility = View.VISIBLE
            binding.permissionButton.visibility = View.VISIBLE
            binding.permissionHint.setText(message)
        } else {
            binding.permissionHint.visibility = View.GONE
            binding.permissionButton.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Uses the selected state rather than enabled, so the button stays clickable and onClick
         * still validates. For example, name "Home" with an empty password gives false.
         */
        private fun updateButtonState(activity: CreateWifiCodeActivity) {
            val enabled = !activity.ssidEmpty && !activity.passwordEmpty
            activity.binding.saveButton.setSelected(enabled)
        }
    }

    private val ssidWatcher = object : TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int
        ) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            // A null or empty Editable counts as empty, so deleting the last character unselects
            // the save button.
            ssidEmpty = p0.isNullOrEmpty()
            updateButtonState(this@CreateWifiCodeActivity)
        }
    }

    private val passwordWatcher = object : TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int
        ) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            passwordEmpty = p0.isNullOrEmpty()
            updateButtonState(this@CreateWifiCodeActivity)
        }
    }

    /**
     * Returns one message line per missing permission, joined by newlines, or an empty string when
     * nothing is missing. If the first and third checks fail, the result is the first message, a
     * newline, then the third message.
     */
    private fun getMissingPermissions(): String {
        val missing = StringBuilder()
        if (ContextCompat.checkSelfPermission(
                this,
                StringCodec.decode(byteArrayOf(), byteArrayOf())
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            missing.append(getString(R.string.permission_location))
        }


        if (ContextCompat.checkSelfPermission(
                this,
                StringCodec.decode(byteArrayOf(), byteArrayOf())
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (missing.isNotEmpty()) missing.append("\n")
            missing.append(getString(R.string.permission_if_location))
        }

        // The third permission is checked only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    StringCodec.decode(byteArrayOf(), byteArrayOf())
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                if (missing.isNotEmpty()) missing.append("\n")
                missing.append(getString(R.string.location_required))
            }
        }
        return missing.toString()
    }

    override fun onClick(view: View?) {
        if (view == null) return

        if (view == binding.permissionButton) {
            requestPermissions(arrayOf(), 220126)
        } else if (view == binding.saveButton) {
            val ssid = binding.ssidInput.text.toString()

            // Also rejects text equal to the hint string, so a field still showing the hint text
            // cannot be saved as a name.
            if (ssid.isBlank() || ssid == getString(R.string.widget_hint_ssid)) {
                showToastResId(R.string.error_invalid_ssid)
                return
            }

            val password = binding.passwordInput.text.toString()
            // The password must be non-blank and at least 6 characters. "abc12" (5) is rejected
            // and "abc123" passes.
            if (password.isBlank() || password.length < 6) {
                showToastResId(R.string.error_invalid_password)
                return
            }

            // The name and password are placed between fixed decoded pieces to form the stored
            // code text.
            val text = StringCodec.decode(byteArrayOf(), byteArrayOf()) + ssid +
                    StringCodec.decode(byteArrayOf(), byteArrayOf()) + password +
                    StringCodec.decode(byteArrayOf(), byteArrayOf())

            // The entity carries recordId, the Wi-Fi type label, the built text, the current time
            // in milliseconds and a fixed decoded string.
            handleResult(
                Cookie(
                    recordId,
                    getString(DataType.WIFI_CONNECTION.sResId),
                    text,
                    System.currentTimeMillis(),
                    StringCodec.decode(byteArrayOf(), byteArrayOf())
                )
            )
            FirebaseKit.log(StringCodec.decode(byteArrayOf(), byteArrayOf()))

        } else if (view == binding.ssidInput) {
            // A tap within 3000 ms of the last accepted tap is refused without resetting the
            // timer. With a tap at 10000 ms, a tap at 11500 is refused and one at 13000 passes.
            if (System.currentTimeMillis() - lastScanTime < 3000) {
                showToastResId(R.string.error_wifi_cooldown)
                return
            }
            // The timestamp is stored before the checks below, so a tap that then fails a
            // permission or Wi-Fi check still starts a new cooldown.
            lastScanTime = System.currentTimeMillis()

            val missingMessage = getMissingPermissions()
            if (missingMessage.isNotEmpty()) {
                showToast(missingMessage)
                return
            }

            // Prefilled screens reuse the parsed name and never scan.
            if (prefilled) {
                showNetworkPicker()
                return
            }

            val wifiManager = applicationContext
                .getSystemService(StringCodec.decode(byteArrayOf(), byteArrayOf())) as WifiManager

            if (!wifiManager.isWifiEnabled) {
                showToastResId(R.string.error_turn_on_wifi)
                return
            }

            // On API 28 and above, the location service must be on before scanning continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val locationManager =
                    getSystemService(StringCodec.decode(byteArrayOf(), byteArrayOf())) as LocationManager
                if (!locationManager.isLocationEnabled) {
                    showToastResId(R.string.location_required)
                    return
                }
            }

            // A fresh scan is requested only below API 31. From API 31 on, whatever results the
            // system already holds are read directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                val scanStarted = wifiManager.startScan()

                if (!scanStarted) {
                    showToastResId(R.string.error_scan_failed)
                    return
                }
            }

            // If reading the results throws or returns nothing, networkNames keeps its previous
            // contents and the picker below still opens with them.
            try {
                val networks = wifiManager.scanResults

                if (networks.isNullOrEmpty()) {
                    showToastResId(R.string.error_no_network_found)
                } else {
                    networkNames.clear()

                    // Entries with a null or empty SSID are skipped. Repeated names are kept as
                    // they appear.
                    for (network in networks) {
                        val networkSsid = network.SSID
                        if (!networkSsid.isNullOrEmpty()) {
                            networkNames.add(networkSsid)
                        }
                    }
                }
            } catch (e: Throwable) {
                // do nothing
            }

            showNetworkPicker()
        }

    }

    /**
     * Picking a value writes it into the name field, which fires ssidWatcher and updates the save
     * button state.
     */
    private fun showNetworkPicker() {
        ListDialog(
            networkNames,
            binding.ssidInput.text.toString(),
            object : OnValueSelectListener {
                override fun onValueSelected(text: String) {
                    binding.ssidInput.text = text
                }
            }
        ).show(supportFragmentManager, StringCodec.decode(byteArrayOf(), byteArrayOf()))
    }
}
