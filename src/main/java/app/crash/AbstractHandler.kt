/*
 * Abstract base implementing ContextBlock and ContextHandler; both constructors only call super,
 * ignoring the marker.
 */
package app.crash

import app.check.DefaultConstructorMarker
import app.runtime.ContextBlock
import app.runtime.ContextHandler

abstract class AbstractHandler : ContextBlock, ContextHandler {

    constructor() : super()

    constructor(marker: DefaultConstructorMarker?) : super()
}
