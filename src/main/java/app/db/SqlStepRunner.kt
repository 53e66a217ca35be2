/*
 * Executes a fixed sequence of SQL statements against a DbTarget, chosen by the stage value given
 * at construction. The stage also fixes the two numbers handed to Action: stages 1 through 5 give
 * stage+1 and stage+2, so stage 3 passes 4 and 5, while any other stage passes 1 and 2. Each
 * statement comes from StringDecoder and is applied in source order through applyRenderStage.
 * Stages 0 and 1 let failures escape, while the other stages ignore a SQLException separately for
 * each statement.
 */
package app.db

import android.database.SQLException
import app.action.Action
import app.render.DbTarget
import Utils.StringDecoder

/**
 * Runs the decoded SQL statements of one step.
 *
 * [stage] selects the version pair passed to [Action] and which statements are executed.
 * A [SQLException] from a statement run inside a try block is ignored.
 */
class SqlStepRunner(val stage: Int) :
    Action(
        if (stage in 1..5) 1 + stage else 1,
        if (stage in 1..5) 2 + stage else 2,
    ) {

    /**
     * Each statement has its own try block, so a SQLException from the first still lets the second
     * run; only stage 4 reaches this through execute.
     */
    private fun runBatch(target: DbTarget) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        try {
            target.applyRenderStage(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        } catch (e: SQLException) {
        }
        try {
            target.applyRenderStage(
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        } catch (e: SQLException) {
        }
    }

    override fun execute(target: DbTarget) {
        when (stage) {
            // Stage 0 applies four statements with no handler, so a failing one propagates and the
            // statements after it are skipped.
            0 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                target.applyRenderStage(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                target.applyRenderStage(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                target.applyRenderStage(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                target.applyRenderStage(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
            // The one statement here is also uncaught, so its SQLException reaches the caller.
            1 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                target.applyRenderStage(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            }
            // Same two-statement pattern as runBatch, with each failure ignored independently.
            2 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                try {
                    target.applyRenderStage(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                } catch (e: SQLException) {
                }
                try {
                    target.applyRenderStage(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                } catch (e: SQLException) {
                }
            }
            3 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                try {
                    target.applyRenderStage(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                } catch (e: SQLException) {
                }
            }
            4 -> {
                runBatch(target)
            }
            else -> {
                // Reached for stage 5 and for any value outside 0..4, including negatives.
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                try {
                    target.applyRenderStage(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                } catch (e: SQLException) {
                }
            }
        }
    }
}
