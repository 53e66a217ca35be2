package app.intercept

import app.pipeline.AbstractInterceptor
import app.pipeline.Chain
import app.pipeline.Config
import app.pipeline.Response
import app.session.HelloSession

class SwitchableInterceptor(
    config: Config,
    @JvmField val enabled: Boolean,
) : AbstractInterceptor(config) {

    /**
     * Fixed at construction, since the enabled field is a read-only val.
     */
    override fun isEnabled() = enabled

    override fun intercept(chain: Chain): Response? {
        // A null from the delegate ends here, and no session is attached.
        val response = delegate.intercept(chain) ?: return null
        // Only a HelloSession is attached; any other session type is passed on as null
        return SessionAttacher.attach(response, chain.context().session as? HelloSession)
    }
}
