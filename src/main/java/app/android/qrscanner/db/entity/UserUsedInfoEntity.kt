/*
 * Records one app-open event as an id plus the Long values openDate and openDayDate. equals,
 * hashCode and toString are hand-written over exactly these three fields.
 */
package app.android.qrscanner.db.entity

import androidx.annotation.Keep
import Utils.StringDecoder

@Keep
data class UserUsedInfoEntity(
    var id: Long = 0L,
    var openDate: Long = 0L,
    var openDayDate: Long = 0L
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UserUsedInfoEntity) return false

        if (id != other.id) return false
        if (openDate != other.openDate) return false
        if (openDayDate != other.openDayDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // For a record with all defaults (id 0, openDate 0, openDayDate 0), the result is 0,
        // because the hash of Long 0 is 0.
        result = 31 * result + openDate.hashCode()
        result = 31 * result + openDayDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$id${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$openDate${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$openDayDate)"
    }
}
