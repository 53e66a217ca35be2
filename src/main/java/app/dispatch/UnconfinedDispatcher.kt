/*
 * A singleton dispatcher that adds nothing to BaseDispatcher.
 */
package app.dispatch

import core.BaseDispatcher

public object UnconfinedDispatcher : BaseDispatcher()
