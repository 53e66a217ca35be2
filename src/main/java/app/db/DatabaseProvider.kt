/*
 * Lazily builds a single MyDatabase through DatabaseFactory and caches it in a volatile field.
 * Callers reach the shared provider through INSTANCE, which Holder creates, and then call
 * getDatabase.
 */
package app.db

import android.content.Context

import app.android.qrscanner.db.MyDatabase

import dbfactory.DatabaseFactory

import Utils.StringDecoder

/**
 * 数据库提供类（单例）
 */
class DatabaseProvider {

    @Volatile
    @JvmField
    var database: MyDatabase? = null

    /**
     * Synchronized so that concurrent first calls build only one database; later calls return the
     * cached one.
     */
    @Synchronized
    fun getDatabase(context: Context): MyDatabase {
        return database ?: run {
            val appContext = context.applicationContext
            val _databaseBuilder = DatabaseFactory.databaseBuilder(appContext, MyDatabase::class.java,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Migrations 0 to 5 are registered in order, all before build().
            _databaseBuilder.do__4(DatabaseMigration(0))
            _databaseBuilder.do__4(DatabaseMigration(1))
            _databaseBuilder.do__4(DatabaseMigration(2))
            _databaseBuilder.do__4(DatabaseMigration(3))
            _databaseBuilder.do__4(DatabaseMigration(4))
            _databaseBuilder.do__4(DatabaseMigration(5))
            database = _databaseBuilder.build()
            database!!
        }
    }

    /**
     * 单例模式
     */
    companion object {
        @JvmField
        val INSTANCE = Holder.instance
    }

    // 持有单例实例
    object Holder {
        @JvmField
        val instance = DatabaseProvider()
    }
}
