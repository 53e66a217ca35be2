/*
 * Declares data-access operations over three entity types imported under aliases: entries, items
 * and records. Inserts return a Long, updates and deletes return an Int, single-item lookups are
 * nullable, and findPage reads items in blocks.
 */
package catalog.dao

import app.android.qrscanner.db.entity.CreateInfoEntity as ScanEntry
import app.android.qrscanner.db.entity.HistoryInfoEntity as ScanItem
import app.android.qrscanner.db.entity.UserUsedInfoEntity as ScanRecord

interface ScanDao {

    fun insertEntry(entry: ScanEntry): Long

    fun updateEntry(entry: ScanEntry): Int

    fun deleteEntry(entry: ScanEntry): Int

    fun findItem(key: String, value: String): ScanItem?

    fun getItem(id: Long): ScanItem?

    fun existsById(id: Long): Boolean

    fun getEntries(): List<ScanEntry>

    fun getIds(): List<Long>

    fun insertItem(item: ScanItem): Long

    fun updateItem(item: ScanItem): Int

    fun insertRecord(record: ScanRecord): Long

    fun findEntriesById(id: Long): List<ScanEntry>

    /**
     * With limit 20 and offset 40, the request covers the third block of 20 items.
     */
    fun findPage(limit: Int, offset: Int): List<ScanItem>

    fun findEntries(query: String): List<ScanEntry>

    fun deleteItem(item: ScanItem): Int
}
