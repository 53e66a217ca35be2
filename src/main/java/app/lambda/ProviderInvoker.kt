package app.lambda

import config.Config
import engine.Provider
import app.functions.Callback
import kotlin.jvm.internal.Lambda
import session.Request

/**
 * Deferred call that builds the request through the container's engine,
 * using the provider's current session and the configured settings.
 */
class ProviderInvoker(
    @JvmField val container: Container,
    @JvmField val request: Request,
    @JvmField val callback: CallSpec,
    @JvmField val provider: Provider,
    @JvmField val config: Config,
) : Lambda<Any?>(0), Callback {

    /**
     * Each call builds the request again, so the engine and configured settings are read at call
     * time.
     */
    override fun invoke(): Any? {
        val engine = container.engine
        val request = this.request
        val callback = this.callback
        // Read when invoked, not at construction; a null session passes a null identifier.
        val session = provider.session()
        return engine.build(
            request,
            CallSpec.withSession(callback, null, false, null, session?.identifier(), 31)
                .configure(config.settings()),
        )
    }
}
