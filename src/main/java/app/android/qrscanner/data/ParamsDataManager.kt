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
            val manager = MMKV.while__3(
                Preconditions.decode(byteArrayOf(), byteArrayOf()),
                Preconditions.decode(byteArrayOf(), byteArrayOf())
            )
            return manager
        }

        fun addEntry(entry: String): Boolean {
            val mmkv = MMKV.goto__3()
            val existingSet = mmkv.else__3(Preconditions.decode(byteArrayOf(), byteArrayOf()), LinkedHashSet())
            val targetSet = existingSet ?: LinkedHashSet()
            val added = targetSet.add(entry)
            if (added) MMKV.goto__3().class__3(Preconditions.decode(byteArrayOf(), byteArrayOf()), targetSet)
            return added
        }

        fun setFlag(flag: Boolean) {
            MMKV.goto__3().const__3(Preconditions.decode(byteArrayOf(), byteArrayOf()), flag)
        }

        fun getFlag(): Boolean {
            return MMKV.goto__3().for__4(Preconditions.decode(byteArrayOf(), byteArrayOf()), false)
        }

        fun getCount(): Int {
            return MMKV.goto__3().new__4(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }

        fun getCounter(): Long {
            return MMKV.goto__3().try__4(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }

        fun getLastTimestamp(): Long {
            return MMKV.goto__3().try__4(Preconditions.decode(byteArrayOf(), byteArrayOf()))
        }
    }
}
