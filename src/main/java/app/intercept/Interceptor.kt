/*
 * A Provider that also implements TypeParameter and produces a Response from resolve().
 */
package app.intercept

import app.pipeline.Provider
import app.pipeline.Response
import app.types.TypeParameter

interface Interceptor : Provider, TypeParameter {

    fun resolve(): Response
}
