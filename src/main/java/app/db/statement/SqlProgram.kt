/*
 * Adapts a framework SQLiteProgram to SupportSQLiteProgram by forwarding each bind, clear and
 * close call unchanged to the wrapped program.
 */
package app.db.statement

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

// A framework SQLite program behind the androidx.sqlite interface (the library's own such class is
// internal to it): the base of SqlStatementWrapper.
open class SqlProgram(private val delegate: SQLiteProgram) : SupportSQLiteProgram {
    /**
     * Indices are 1-based as in SQLite, and each call passes straight through with no check of its
     * own.
     */
    override fun bindNull(index: Int) = delegate.bindNull(index)

    override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)

    override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)

    override fun bindString(index: Int, value: String) = delegate.bindString(index, value)

    override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)

    override fun clearBindings() = delegate.clearBindings()

    override fun close() = delegate.close()
}
