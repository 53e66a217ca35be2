/*
 * Runs off the main thread. It turns Wi-Fi on if needed, builds a WifiConfiguration from the
 * scanned SSID and password, adds that configuration and connects, and returns whether every step
 * succeeded.
 */
package wifi

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.AsyncTask

/** Adds the scanned network to the device's Wi-Fi networks and connects to it. */
class WifiConnectTask(private val wifiManager: WifiManager) : AsyncTask<WifiTaskParams, Unit, Boolean>() {

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: WifiTaskParams?): Boolean {
        val network = params[0] ?: return false
        if (!wifiManager.isWifiEnabled) wifiManager.isWifiEnabled = true
        val config = WifiConfiguration()
        // WifiConfiguration expects an ASCII SSID inside double quotes, and the password below is
        // quoted the same way.
        config.SSID = "\"" + network.ssid + "\""
        if (network.password.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else {
            config.preSharedKey = "\"" + network.password + "\""
        }
        val networkId = wifiManager.addNetwork(config)
        // addNetwork returns -1 on failure, and the && chain stops at the first step that fails.
        return networkId != -1 && wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect()
    }
}
