/*
 * Builds the settings tab's binding once and fills the four switches from stored flags and config.
 * It shows the app's version and gives each of ten views a SettingsClickListener with its own
 * position. The purchase row is re-enabled through enablePurchaseButton, which also drops the
 * billing connection. The network and ad checks simply forward to the base fragment.
 */
package app.android.settings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.android.qrscanner.R
import app.binding.SettingsBinding
import app.billing.BillingKit
import base.BaseFragment
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import config.AppConfig
import Utils.StringDecoder

/** The V2 main screen's settings tab: four switches and six rows, each handled by SettingsClickListener. */
class SettingsFragment : BaseFragment() {

    lateinit var binding: SettingsBinding

    companion object {
        /** The purchase row takes clicks again once the store answered. */
        fun enablePurchaseButton(fragment: SettingsFragment) {
            fragment.binding.labelTwo.isEnabled = true
            BillingKit.instance.disconnectIfConnected(fragment.context)
        }
    }

    fun enablePurchaseButton() = enablePurchaseButton(this)

    fun showMessage(messageId: Int) = showToast(messageId)

    fun hasNetwork(context: Context?): Boolean = isEnabled(context)

    /**
     * canConnect and canShowAds both run checkNetwork, so they always agree.
     */
    fun canConnect(activity: Activity?): Boolean = checkNetwork(activity)

    fun canShowAds(activity: Activity?): Boolean = checkNetwork(activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding survives view recreation: later calls return the same root without
        // inflating, so the switch and row views keep their identity.
        if (!this::binding.isInitialized) {
            val v = inflater.inflate(R.layout.v2_settings, container, false)
            binding = SettingsBinding(
                v.findViewById(R.id.v2_settings_root), v.findViewById(R.id.v2_settings_backup_switch),
                v.findViewById(R.id.v2_settings_language), v.findViewById(R.id.v2_settings_privacy),
                v.findViewById(R.id.v2_settings_terms), v.findViewById(R.id.v2_settings_version),
                v.findViewById(R.id.v2_settings_feedback), v.findViewById(R.id.v2_settings_beep_switch),
                v.findViewById(R.id.v2_settings_remove_ads_label), v.findViewById(R.id.v2_settings_remove_ads),
                v.findViewById(R.id.v2_settings_history_switch), v.findViewById(R.id.v2_settings_auto_paste_switch),
                v.findViewById(R.id.v2_settings_demo), v.findViewById(R.id.v2_settings_title),
                v.findViewById(R.id.v2_settings_status_bar)
            )
        }
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.divider).init()
        val mmkv = MMKV.defaultMMKV()
        // The first switch is read with no default, so MMKV's false applies when its key is
        // absent. The second defaults to true and the fourth to false.
        binding.firstSwitch.isChecked = mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        binding.secondSwitch.isChecked = mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
        binding.thirdSwitch.isChecked = AppConfig.isHistoryStoreEnabled()
        binding.fourthSwitch.isChecked = mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
        listOf(binding.firstSwitch, binding.secondSwitch, binding.thirdSwitch, binding.fourthSwitch, binding.rowOne,
            binding.rowTwo, binding.rowThree, binding.rowFour, binding.rowSix, binding.rowFive)
            .forEachIndexed { position, row -> row.setOnClickListener(SettingsClickListener(this, position)) }
        val context = requireContext()
        // Flag 0 asks for no extra package data; only versionName is read.
        binding.labelOne.text = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
