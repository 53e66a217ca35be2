/*
 * Holds string constants, each produced by one StringDecoder.decode call when the object is first
 * used.
 */
package app.permission.kind

import Utils.StringDecoder

/**
 * A Kotlin object initializes on first access to any member, and all of these fields are computed
 * together then, in declaration order.
 */
object StringConstants {
    /**
     * Each field is a val, so decode runs once per field and later reads return the stored string.
     */
    val PKG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val exitAdKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyTexts: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyFor: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyNew: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyTry: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyCase: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyElse: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyThen: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyThis: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val valInt: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val CPY: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val FMT: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val PFX: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val dfltVal: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val WHN: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val NME: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val languageAdKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    val keyGoto: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
