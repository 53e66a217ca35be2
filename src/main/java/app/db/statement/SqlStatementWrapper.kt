/*
 * Adapts an Android SQLiteStatement to SqlWriter by passing executeInsert and executeUpdateDelete
 * straight to it, and hands the same statement to SqlProgram.
 */
package app.db.statement

import android.database.sqlite.SQLiteStatement

import sqlsupport.SqlWriter

class SqlStatementWrapper(@JvmField val statement: SQLiteStatement) : SqlProgram(
    statement), SqlWriter {
    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }
}
