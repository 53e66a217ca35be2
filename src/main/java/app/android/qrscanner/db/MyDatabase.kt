/*
 * Room database base whose single DAO accessor returns InfoDao.
 */
package app.android.qrscanner.db

import androidx.room.RoomDatabase
import app.db.InfoDao

abstract class MyDatabase : RoomDatabase() {

    abstract fun getHistoryDao(): InfoDao

}
