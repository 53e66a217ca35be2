package app.android.qrscanner.db

import androidx.room.RoomDatabase
import catalog.dao.ScanDao

abstract class MyDatabase : RoomDatabase() {

    abstract fun getHistoryDao(): ScanDao

}
