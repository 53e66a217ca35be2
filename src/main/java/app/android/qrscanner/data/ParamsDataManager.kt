/*
 * Static helpers over MMKV stores: getMMKV opens a store by a decoded ID and key, while the rest
 * read or write single values in the default store under decoded keys, with addEntry keeping a
 * string set that only ever grows by new entries.
 */
package app.android.qrscanner.data

import androidx.annotation.Keep
import com.tencent.mmkv.MMKV
import java.util.LinkedHashSet
import util.Preconditions

class ParamsDataManager {
    companion object {
        @JvmStatic
        @Keep
        fun getMMKV(): MMKV {
            val manager = MMKV.mmkvWithID(
                Preconditions.decode(byteArrayOf(), byteArrayOf()),
                Preconditions.decode(byteArrayOf(), byteArrayOf())
            )
            return manager
        }

        fun addEntry(entry: String): Boolean {
            val mmkv = MMKV.defaultMMKV()
            // A LinkedHashSet default keeps the insertion order, and the null fallback on the next
            // line covers a null result.
            val existingSet = mmkv.decodeStringSet(Preconditions.decode(byteArrayOf(), byteArrayOf()), LinkedHashSet())
            val targetSet = existingSet ?: LinkedHashSet()
            val added = targetSet.add(entry)
            // Written back only when add returned true, so a duplicate entry leaves the store
            // untouched and returns false.
            if (added) MMKV.defaultMMKV().encode(Preconditions.decode(byteArrayOf(), byteArrayOf()), targetSet)
            return added
        }

        fun setFlag(flag: Boolean) {
            MMKV.defaultMMKV().encode(Preconditions.decode(byteArrayOf(), byteArrayOf()), flag)
        }

        fun getFlag(): Boolean {
            // An unset flag reads as false.
            return MMKV.defaultMMKV().decodeBool(Preconditions.decode(byteArrayOf(), byteArrayOf()), false)
        }

        fun getCount(): Int {
            return MMKV.defaultMMKV().decodeInt(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }

        fun getCounter(): Long {
            // saveRecord in the create screens writes back one more than this value after each
            // insert.
            return MMKV.defaultMMKV().decodeLong(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }

        fun getLastTimestamp(): Long {
            return MMKV.defaultMMKV().decodeLong(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
