/*
 * Both keys are fixed once, when the object is first touched, from StringDecoder.decode.
 */
package adconfig

import Utils.StringDecoder

/** Ad unit keys of the scan result screen (hidden texts). */
object Preferences {
    val AD_NATIVE_TWO: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val AD_INTERSTITIAL_BACK_ONE: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
