/*
 * Reads a boolean from MMKV's default instance under a key that StringDecoder.decode produces on
 * every call.
 */
package config

import com.tencent.mmkv.MMKV
import Utils.StringDecoder

/** The V2 settings' stored history switch (on until switched off). */
object AppConfig {
    @JvmStatic
    fun isHistoryStoreEnabled(): Boolean = MMKV.defaultMMKV().decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
}
