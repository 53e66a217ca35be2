/*
 * Two write calls: insert answers with a Long, update and delete with an Int.
 */
package sqlsupport

// A compiled SQL statement that writes: what SqlStatementWrapper implements.
interface SqlWriter {
    fun executeInsert(): Long

    fun executeUpdateDelete(): Int
}
