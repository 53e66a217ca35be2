package wifi

/** The network a scanned Wi-Fi code names: its security type, password and SSID. */
class WifiTaskParams(val type: String, val password: String, val ssid: String)
