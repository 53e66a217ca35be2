package app.storage

import util.Preconditions
import com.tencent.mmkv.MMKV

/**
 * Boolean flags stored in the default MMKV instance.
 */
class MmkvFlags {

    companion object {
        /**
         * Shared instance used to read the flags.
         */
        val Instance = Reader
    }

    object Reader {
        /**
         * Reads the flag from the default MMKV instance, returning true if it is not set.
         */
        fun getFlagDefaultTrue(): Boolean = MMKV.defaultMMKV()
            .decodeBool(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), true)

        /**
         * Reads the flag from the default MMKV instance, returning false if it is not set.
         */
        fun getFlagDefaultFalse(): Boolean = MMKV.defaultMMKV()
            .decodeBool(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), false)

        /**
         * Reads the flag from the default MMKV instance, returning false if it is not set.
         */
        fun hasFlag(): Boolean = MMKV.defaultMMKV()
            .decodeBool(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), false)
    }
}
