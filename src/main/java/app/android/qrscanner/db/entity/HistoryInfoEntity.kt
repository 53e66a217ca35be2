/*
 * Holds one saved code-history row: how it was created, its content, time, code type, image path,
 * group name, and favourite and example flags. Only the ten constructor fields count for equals,
 * hashCode and toString, so the display fields and selectState never affect equality. The
 * secondary constructor passes tag to createType, value to codeContent, timestamp to date,
 * category to codeType, favorite to collected and pinned to example, with createTypeInt 0, an
 * empty imgPath and no group. The flagged and secure properties read and write selectState and
 * collected.
 */
package app.android.qrscanner.db.entity

import androidx.annotation.Keep
import java.util.ArrayList
import Utils.StringDecoder

@Keep
data class HistoryInfoEntity(
    var id: Long = 0L,
    var createType: String,// 生成方式
    var createTypeInt: Int,// 生成方式
    var codeContent: String,// 二维码内容
    var date: Long,// 时间
    var codeType: String,// 二维码类型
    var collected: Boolean = false,// 是否被用户收藏
    var example: Boolean = false,// 是否为例子
    var imgPath: String,// 图片路径
    var groupName: String? = null// 分组名称
) {
    /**
     * This field and the three below are left out of equals and hashCode, so changing them never
     * moves an entity inside a HashSet or a HashMap key.
     */
    var isFormatImage = false
    var isOnlyDisplayImage = false
    /**
     * Starts null, and nothing in this class ever fills it.
     */
    var groupList: ArrayList<HistoryInfoEntity>? = null
    var selectState: Boolean = false

    // The scanned-code row under the names the program's history code gives it (app.cookie.CookieSnapshot, TagShortcut)
    constructor(id: Long, tag: String, value: String, timestamp: Long, category: String, pinned: Boolean, favorite: Boolean) : this(id, tag, 0, value, timestamp, category, favorite, pinned, "")
    var flagged: Boolean get() = selectState; set(v) { selectState = v }
    var secure: Boolean get() = collected; set(v) { collected = v }

    override fun toString(): String {
        // Joins decoded separator text with each constructor field in declaration order and closes
        // with a parenthesis.
        return "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$id${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$createType${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$createTypeInt${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$codeContent${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$date${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$codeType${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$collected${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$example${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$imgPath${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$groupName)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HistoryInfoEntity) return false

        if (id != other.id) return false
        if (createType != other.createType) return false
        if (createTypeInt != other.createTypeInt) return false
        if (codeContent != other.codeContent) return false
        if (date != other.date) return false
        if (codeType != other.codeType) return false
        if (collected != other.collected) return false
        if (example != other.example) return false
        if (imgPath != other.imgPath) return false
        if (groupName != other.groupName) return false

        return true
    }

    /**
     * Folds each field in as result = 31 * result + fieldHash, in the same order that equals
     * checks them. Int arithmetic wraps on overflow rather than failing.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + createType.hashCode()
        result = 31 * result + createTypeInt.hashCode()
        result = 31 * result + codeContent.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + codeType.hashCode()
        // Booleans contribute 1 or 0
        result = 31 * result + (if (collected) 1 else 0)
        result = 31 * result + (if (example) 1 else 0)
        result = 31 * result + imgPath.hashCode()
        // A null groupName hashes as 0, which stays consistent with equals treating two nulls as
        // equal.
        result = 31 * result + (groupName?.hashCode() ?: 0)
        return result
    }
}
