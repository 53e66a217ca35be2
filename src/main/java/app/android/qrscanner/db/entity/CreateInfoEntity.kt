package app.android.qrscanner.db.entity

import android.graphics.Color
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import Utils.StringDecoder as break__2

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
    @Ignore
    var selectState: Boolean = false
    // 以下是美化的字段
    var fg: Int = Color.WHITE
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

    override fun toString(): String {
        return break__2.while__3(byteArrayOf(), byteArrayOf()) + id +
                break__2.while__3(byteArrayOf(), byteArrayOf()) + createType +
                break__2.while__3(byteArrayOf(), byteArrayOf()) + createTypeInt +
                break__2.while__3(byteArrayOf(), byteArrayOf()) + codeContent +
                break__2.while__3(byteArrayOf(), byteArrayOf()) + date +
                break__2.while__3(byteArrayOf(), byteArrayOf()) + codeType +
                break__2.while__3(byteArrayOf(), byteArrayOf()) + collected +
                break__2.while__3(byteArrayOf(), byteArrayOf()) + example + ")"
    }

}
