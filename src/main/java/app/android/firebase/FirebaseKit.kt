/*
 * Sends Firebase Analytics events. Each method fills a Bundle and calls logEvent with an event
 * name, and in most cases bundle keys, produced by Preconditions.decodeString. The single-string
 * methods put the caller's text under one key, and logBooleanEvent picks one of two decoded values
 * by its flag. logFirebase builds a bundle from key and value pairs and appends the caller's name
 * to a decoded prefix. Only logFirebase catches exceptions from logEvent; the others let them
 * reach the caller.
 */
package app.android.firebase

import android.os.Bundle

import androidx.annotation.Keep

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import util.Preconditions

class FirebaseKit {


    companion object {

        /**
         * The action text goes into the bundle, not the event name, so the event name does not
         * depend on action.
         */
        fun logCustomEvent(action: String) {
            val bundle = Bundle().apply {
                putString(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), action)
            }
            val adaptedEventName = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            Firebase.analytics.logEvent(adaptedEventName, bundle)
        }

        // The callers' other names for one event with one text
        fun logEvent(name: String) = logCustomEvent(name)
        fun log(name: String) = logCustomEvent(name)
        fun track(name: String) = logCustomEvent(name)
        fun trackButtonClick(name: String) = logCustomEvent(name)
        fun record(name: String) = logCustomEvent(name)

        /**
         * The flag only selects which decoded string is stored as the value; the event name does
         * not depend on it.
         */
        fun logBooleanEvent(isReported: Boolean) {
            val bundle = Bundle().apply {
                putString(
                    Preconditions.decodeString(byteArrayOf(), byteArrayOf()),
                    if (isReported) Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                    else Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                )
            }
            val adaptedEventName = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            Firebase.analytics.logEvent(adaptedEventName, bundle)
        }


        /**
         * Inside apply, the two-argument logEvent resolves to FirebaseAnalytics.logEvent, not to
         * the one-argument logEvent alias of this companion.
         */
        fun logSecondaryEvent(msg: String) {
            Firebase.analytics.apply {
                val data = Bundle().apply {
                    putString(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), msg)
                }
                val adaptedEventName = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
                logEvent(adaptedEventName, data)
            }
        }

        /**
         * Same shape as logSecondaryEvent, except that the event name is decoded before the
         * analytics instance is fetched.
         */
        fun logPlainEvent(msg: String) {
            val adaptedEventName = Preconditions.decodeString(byteArrayOf(), byteArrayOf())
            Firebase.analytics.apply {
                val data = Bundle().apply {
                    putString(Preconditions.decodeString(byteArrayOf(), byteArrayOf()), msg)
                }
                logEvent(adaptedEventName, data)
            }
        }

        /**
         * Parameters alternate key and value; a trailing key without a value is skipped.
         */
        @Keep
        @JvmStatic
        fun logFirebase(eventName: String, vararg params: Any) {
            val bundle = Bundle()
            // The final event name is this decoded prefix followed by eventName.
            val adaptedEventName = Preconditions.decodeString(byteArrayOf(), byteArrayOf())

            // Walks params two at a time, with keys made by toString so any object can be a key.
            // For ("screen", 3, "ok", true, "tail") it puts Int 3 under screen and a Boolean under
            // ok. At i = 4 it finds no value for tail and skips it.
            var i = 0
            while (i < params.size) {
                val key = params[i].toString()
                if (i + 1 < params.size) {
                    val value = params[i + 1]

                    // The listed types keep their type in the bundle; anything else, including
                    // numbers such as Short, is stored as its toString text.
                    when (value) {
                        is String -> bundle.putString(key, value as String)
                        is Int -> bundle.putInt(key, value as Int)
                        is Long -> bundle.putLong(key, value as Long)
                        is Boolean -> bundle.putBoolean(key, value as Boolean)
                        is Float -> bundle.putFloat(key, value as Float)
                        is Double -> bundle.putDouble(key, value as Double)
                        else -> bundle.putString(key, value.toString())
                    }
                }
                i += 2
            }

            // Any exception from logEvent is caught and the result is discarded, so a failed log
            // never reaches the caller.
            runCatching {
                Firebase.analytics.logEvent(adaptedEventName + eventName, bundle)
            }
        }
    }
}
