package app.db.statement

import android.database.sqlite.SQLiteStatement

import app.db.statement.SqlProgram as catch__2

import sqlsupport.SqlWriter

class SqlStatementWrapper(@JvmField val statement: SQLiteStatement) : catch__2(
    statement), SqlWriter {
    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }
}
