/*
 * A Room row for one created code. The primary-constructor fields and the styling fields in the
 * body carry no @Ignore, so Room stores them, while isBeautify and selectState live only in
 * memory. A secondary constructor and a set of alias properties read and write the same backing
 * fields, so changing an alias changes the column it forwards to. equals, hashCode and toString
 * use only the eight primary-constructor fields.
 */
package app.android.qrscanner.db.entity

import android.graphics.Color
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import Utils.StringDecoder

@Keep
@Entity(tableName = "create_code")
data class CreateInfoEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var createType: String = "", // 创建类型
    var createTypeInt: Int = 0,
    var codeContent: String = "",
    var date: Long = System.currentTimeMillis(),

    var codeType: String = "",
    var collected: Boolean = false, // 是否收藏的
    var example: Boolean = false,

    ) {

    // 以下是临时字段
    @Ignore
    var isBeautify: Boolean = false
    /**
     * selectState is not stored, so a row read back from the database always starts with false
     * here.
     */
    @Ignore
    var selectState: Boolean = false
    // 以下是美化的字段
    var fg: Int = Color.WHITE
    /**
     * Like fg, every colour field defaults to Color.WHITE, so a row saved without styling reads
     * back with white foreground, background and caption colours.
     */
    var bg: Int = Color.WHITE
    var logoT: String = ""
    var logoV: String = ""
    var upT: String = ""
    var upC: Int = Color.WHITE
    var downT: String = ""
    var downC: Int = Color.WHITE
    var leftT: String = ""
    var leftC: Int = Color.WHITE
    var rightT: String = ""
    var rightC: Int = Color.WHITE

    // The created-code row under the names the program's create, result and history code gives it (app.cookie.Cookie)
    constructor(id: Long, type: String, content: String, created: Long, createUp: String) : this(id, type, 0, content, created, createUp)
    var expiresAt: Long get() = id; set(v) { id = v }
    var name: String get() = createType; set(v) { createType = v }
    var title: String get() = createType; set(v) { createType = v }
    var value: String get() = codeContent; set(v) { codeContent = v }
    var createdAt: Long get() = date; set(v) { date = v }
    var domain: String get() = codeType; set(v) { codeType = v }
    var secure: Boolean get() = collected; set(v) { collected = v }
    var httpOnly: Boolean get() = example; set(v) { example = v }
    var flagged: Boolean get() = selectState; set(v) { selectState = v }
    var partitioned: Boolean get() = isBeautify; set(v) { isBeautify = v }
    var priority: Int get() = fg; set(v) { fg = v }
    var sameSite: Int get() = bg; set(v) { bg = v }
    var path: String get() = logoT; set(v) { logoT = v }
    var comment: String get() = logoV; set(v) { logoV = v }
    var maxAge: Int get() = upC; set(v) { upC = v }
    var version: Int get() = downC; set(v) { downC = v }
    var ttl: Int get() = leftC; set(v) { leftC = v }
    var rank: Int get() = rightC; set(v) { rightC = v }
    /**
     * Some aliases share one field: tag and toInsert both use upT, label and category both use
     * downT, extra and metadata both use leftT, and origin and groupId both use rightT. Writing
     * one of a pair overwrites the other.
     */
    var tag: String get() = upT; set(v) { upT = v }
    var toInsert: String get() = upT; set(v) { upT = v }
    var label: String get() = downT; set(v) { downT = v }
    var category: String get() = downT; set(v) { downT = v }
    var extra: String get() = leftT; set(v) { leftT = v }
    var metadata: String get() = leftT; set(v) { leftT = v }
    var origin: String get() = rightT; set(v) { rightT = v }
    var groupId: String get() = rightT; set(v) { rightT = v }

    /**
     * Starts from id's hash and, for each later field, multiplies by 31 and adds that field's
     * hash, with booleans counting as 1 or 0. Styling and in-memory fields are left out, so two
     * rows that differ only in fg are equal and share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + createType.hashCode()
        result = 31 * result + createTypeInt.hashCode()
        result = 31 * result + codeContent.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + codeType.hashCode()
        result = 31 * result + (if (collected) 1 else 0)
        result = 31 * result + (if (example) 1 else 0)
        return result
    }

    /**
     * Checks the same eight fields that hashCode combines, which keeps equal objects hashing
     * equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateInfoEntity) return false
        if (id != other.id) return false
        if (createType != other.createType) return false
        if (createTypeInt != other.createTypeInt) return false
        if (codeContent != other.codeContent) return false
        if (date != other.date) return false
        if (codeType != other.codeType) return false
        if (collected != other.collected) return false
        if (example != other.example) return false
        return true
    }

    /**
     * Puts a decoded text piece before each of the eight field values and ends with ")".
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + createType +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + createTypeInt +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + codeContent +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + date +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + codeType +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + collected +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + example + ")"
    }

}
