/*
 * Builds a DAO whose every call goes to a test handler. It installs that DAO in the program's
 * database holder, inside a MyDatabase that cannot open a real store.
 */
package app.android.qrscanner

import androidx.room.InvalidationTracker
import app.android.qrscanner.db.MyDatabase
import app.db.InfoDao
import catalog.dao.AppDatabaseHolder
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * The database's name is hidden (empty), so Room can't open it: tests answer the program's DAO calls
 * themselves and put that DAO where the program opens its database.
 */
object TestStore {
    /**
     * If the handler returns null for a method with a primitive return type, the proxy throws
     * NullPointerException.
     */
    fun dao(answer: InvocationHandler): InfoDao =
        Proxy.newProxyInstance(InfoDao::class.java.classLoader, arrayOf(InfoDao::class.java), answer) as InfoDao

    fun use(dao: InfoDao) {
        // The holder is a singleton, so the fake stays in place for later code in the same process
        // until something replaces it.
        AppDatabaseHolder.instance.database = object : MyDatabase() {
            override fun getHistoryDao() = dao
            override fun createOpenHelper(config: androidx.room.DatabaseConfiguration) = throw UnsupportedOperationException()
            override fun createInvalidationTracker() = InvalidationTracker(this)
            override fun clearAllTables() {}
        }
    }
}
