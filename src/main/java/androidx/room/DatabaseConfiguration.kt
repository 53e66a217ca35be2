package androidx.room

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import sqlite.OpenHelper
import java.util.concurrent.Executor

/**
 * Configuration of a Room database.
 *
 * @property requireMigration Whether a migration is required between versions.
 * @property class__3 When set, a downgrade never requires a migration.
 * @property migrationNotRequiredFrom Versions from which no migration is required.
 */
class DatabaseConfiguration @SuppressLint("LambdaLast") constructor(
    val context: Context,
    val name: String?,
    val sqliteOpenHelperFactory: OpenHelper.Factory?,
    val migrationContainer: RoomDatabase.for__2,
    val callbacks: List<RoomDatabase.if__2>?,
    val allowMainThreadQueries: Boolean,
    val journalMode: RoomDatabase.JournalMode,
    val queryExecutor: Executor?,
    val transactionExecutor: Executor?,
    val requireMigration: Boolean,
    val class__3: Boolean,
    val migrationNotRequiredFrom: Set<Int>?,
    val typeConverters: List<Any>,
    val autoMigrationSpecs: List<Any>
) {

    /** Always null. */
    val break__3: Intent? = null

    /** Always false. */
    val throw__3: Boolean = false

    /**
     * Returns true or false depending if a migration is necessary between the given versions.
     *
     * @param version the version to migrate from
     * @param currentVersion the version to migrate to
     *
     * @return Returns true if a migration is needed, else false.
     */
    fun isMigrationRequired(version: Int, currentVersion: Int): Boolean {
        // Going down a version, for example from 5 to 3, never needs a migration when class__3 is
        // set, whatever the other settings say.
        if (version > currentVersion && class__3) {
            return false
        }
        // Otherwise a migration is needed only when requireMigration is true and the start version
        // is not exempt. A null set exempts nothing. With {1, 2}, starting from version 2 returns
        // false.
        return requireMigration &&
            migrationNotRequiredFrom?.let {
                version !in it
            } ?: true
    }
}
