/*
 * Holds one shared Room database of type MyDatabase, built from the application context with the
 * three ScanMigration steps chained in order. Callers reach the shared holder through instance,
 * and getDatabase builds the database on its first call.
 */
package catalog.dao

import android.content.Context
import androidx.room.Room
import app.android.qrscanner.db.MyDatabase
import util.Preconditions

class AppDatabaseHolder {

	@Volatile
	@JvmField
	var database: MyDatabase? = null

	/**
	 * Uses applicationContext so the database does not keep the passed Activity or Service context
	 * alive.
	 */
	@Synchronized
	fun initDatabase(context: Context) {
		database = Room
			.databaseBuilder(
				context.applicationContext,
				MyDatabase::class.java,
				Preconditions.decodeString(byteArrayOf(), byteArrayOf()),
			)
			.addMigrations(ScanMigration(0))
			.addMigrations(ScanMigration(1))
			.addMigrations(ScanMigration(2))
			.build()
	}

	// The V2 view models' entry: the database, opened on first use
	fun getDatabase(context: Context): MyDatabase {
		if (database == null) initDatabase(context)
		return database!!
	}

	companion object {

		@JvmField
		val instance: AppDatabaseHolder = Instances.sharedDatabase
	}

	object Instances {

		@JvmField
		val sharedDatabase = AppDatabaseHolder()
	}
}
