/*
 * Defines a sink for name lookups, recorded by file path, position, enclosing scope name and kind,
 * and the looked-up name, plus a reset that clears what it holds. The nested no-op object accepts
 * every call and stores nothing.
 */
package app.analysis

import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

interface LookupTracker {

    fun reset()

    fun track(
        filePath: String,
        position: Position,
        scopeFqName: String?,
        scopeKind: ScopeKind,
        name: String?
    )

    /**
     * Singleton for callers that need a tracker but keep no lookup data.
     */
    object NoOpLookupTracker : LookupTracker {

        override fun reset() = Unit

        override fun track(
            filePath: String,
            position: Position,
            scopeFqName: String?,
            scopeKind: ScopeKind,
            name: String?
        ) = Unit
    }
}
