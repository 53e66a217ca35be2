/*
 * Declares data-access operations: insert, lookup, update and delete for CreateInfoEntity and
 * HistoryInfoEntity, insert alone for UserUsedInfoEntity, and a listing of history ids. Entity
 * parameters are nullable, so null handling rests with the implementation.
 */
package app.db

import app.android.qrscanner.db.entity.CreateInfoEntity
import app.android.qrscanner.db.entity.HistoryInfoEntity
import app.android.qrscanner.db.entity.UserUsedInfoEntity

/**
 * 信息数据访问对象
 */
interface InfoDao {
    // 创建信息相关操作

    fun insertCreateInfo(createInfo: CreateInfoEntity?): Long

    fun insertCreateInfos(vararg createInfos: CreateInfoEntity?): List<Long>

    fun getAllCreateInfos(): List<CreateInfoEntity>

    fun getCreateInfosById(id: Long): List<CreateInfoEntity>

    fun getCreateInfosByName(name: String?): List<CreateInfoEntity>

    fun updateCreateInfo(createInfo: CreateInfoEntity?): Int

    fun deleteCreateInfo(createInfo: CreateInfoEntity?): Int

    /**
     * Lets callers test whether an id exists without fetching entities.
     */
    fun isCreateInfoExists(id: Long): Boolean

    // 历史信息相关操作
    fun insertHistoryInfo(historyInfo: HistoryInfoEntity?): Long

    fun insertHistoryInfos(vararg historyInfos: HistoryInfoEntity?): List<Long>

    /**
     * Pages by row offset: with pageSize 20, an offset of 40 skips the first two pages.
     */
    fun getHistoryInfosByPage(offset: Int, pageSize: Int): List<HistoryInfoEntity>

    /**
     * The result is nullable, so callers must handle a content and scannerType pair with no match.
     */
    fun findHistoryInfo(content: String?, scannerType: String?): HistoryInfoEntity?

    fun getHistoryInfoById(id: Long): HistoryInfoEntity?

    fun updateHistoryInfo(historyInfo: HistoryInfoEntity?): Int

    fun deleteHistoryInfo(historyInfo: HistoryInfoEntity?): Int

    // 用户常用信息相关操作
    fun insertUserUsedInfo(userUsedInfo: UserUsedInfoEntity?): Long

    fun getAllHistoryIds(): List<Long>
}
