/*
 * A missing key reads as 0, and the stored count stops at 3, so every call from the fourth on
 * returns false.
 */
package usage

import com.tencent.mmkv.MMKV

/** Counts uses per key in MMKV: canTrice answers true for the first three calls with a key. */
object UsageCounter {
    fun canTrice(key: String): Boolean {
        val mmkv = MMKV.defaultMMKV()
        val count = mmkv.decodeInt(key)
        if (count >= 3) return false
        mmkv.encode(key, count + 1)
        return true
    }
}
