/*
 * Maps a step index to one Room schema migration, and migrate runs that step's SQL, each statement
 * produced by Preconditions.decodeString. Index 0 upgrades schema 1 to 2, index 1 upgrades 2 to 3,
 * and index 2 upgrades 3 to 4, so AppDatabaseHolder's three instances chain from 1 to 4.
 */
package catalog.dao

import android.database.SQLException
import androidx.room.migration.Migration as SchemaMigration
import androidx.sqlite.db.SupportSQLiteDatabase as Database
import androidx.sqlite.db.SupportSQLiteDatabase as DatabaseImpl
import util.Preconditions

class ScanMigration(
	@JvmField val version: Int,
) : SchemaMigration(
	when (version) {
		/**
		 * Any index other than 1 or 2, including 0, falls to else and becomes the 1-to-2 step.
		 */
		1 -> 2
		2 -> 3
		else -> 1
	},
	when (version) {
		1 -> 3
		2 -> 4
		else -> 2
	},
) {

	override fun migrate(db: Database) {
		when (version) {
			// Four statements run in order with no exception handling, so a failure in any of them
			// aborts the migration.
			0 -> {
				val sql = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
				val database = db as DatabaseImpl
				database.execSQL(sql)
				database.execSQL(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
				database.execSQL(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
				database.execSQL(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
			}

			1 -> {
				(db as DatabaseImpl).execSQL(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
			}

			else -> {
				// Each statement sits in its own try, so an SQLException from the first is
				// swallowed and the second still runs.
				try {
					(db as DatabaseImpl).execSQL(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
				} catch (e: SQLException) {
				}
				try {
					(db as DatabaseImpl).execSQL(Preconditions.decodeString(byteArrayOf(), byteArrayOf()))
				} catch (e: SQLException) {
				}
			}
		}
	}
}
