/*
 * Sends Firebase Analytics events, either by name alone or with one string parameter carried in a
 * Bundle. All methods live in the nested EventLogger, and trackEvent and log just forward to
 * logStringEvent. The outer object exposes that same instance as a field so Java callers can reach
 * it. Event names and parameter keys come from StringDecoder on every call.
 */
package app.firebase

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import Utils.StringDecoder

object AnalyticsLogger {

    object EventLogger {
        fun logEvent(name: String) {
            // Passing null as the Bundle logs the event with no parameters.
            Firebase.analytics.logEvent(name, null)
        }

        fun logStringEvent(description: String) {
            val eventBundle = Bundle().apply {
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), description)
            }
            Firebase.analytics.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventBundle)
        }

        fun logToggleEvent(launchType: Boolean) {
            // The Boolean only chooses which of two decoded values is stored under the parameter
            // key; the event name and key are built the same way in both cases.
            val paramValue = if (launchType) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            val eventBundle = Bundle().apply {
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), paramValue)
            }
            Firebase.analytics.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventBundle)
        }

        fun logEvent2(description: String) {
            // apply fills the Bundle and returns it, so also receives the filled Bundle and logs
            // it in one expression.
            Bundle().apply {
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), description)
            }.also { eventBundle ->
                Firebase.analytics.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventBundle)
            }
        }

        fun trackEvent(description: String) = logStringEvent(description)
        fun log(description: String) = logStringEvent(description)

        fun logValidatedEvent(result: String) {
            Bundle().apply {
                putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result)
            }.also { eventBundle ->
                Firebase.analytics.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventBundle)
            }
        }
    }

    @JvmField val logger = EventLogger
}
