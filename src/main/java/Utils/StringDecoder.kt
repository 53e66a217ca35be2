/*
 * Gives all of the program's text lookups one body. The five byte-array names all end in decode,
 * which reads the first array as UTF-8. The two view lookups both pass the search on to
 * ViewFinder.
 */
package Utils

import android.view.View
import views.ViewFinder

/**
 * Answers every hidden-string call of the program, under each name its callers use:
 * the first array's bytes as UTF-8 text. It applies no key and decodes nothing.
 */
object StringDecoder {
    @JvmStatic fun decode(data: ByteArray, key: ByteArray): String = String(data, Charsets.UTF_8)
    @JvmStatic fun decodeText(data: ByteArray, key: ByteArray): String = decode(data, key)
    @JvmStatic fun decodeString(data: ByteArray, key: ByteArray): String = decode(data, key)
    @JvmStatic fun intern(data: ByteArray, key: ByteArray): String = decode(data, key)
    @JvmStatic fun decrypt(data: ByteArray, key: ByteArray): String = decode(data, key)

    /**
     * findChildView is the same search under a second name, and a null result comes straight from
     * ViewFinder.
     */
    @JvmStatic fun findChildViewById(rootView: View, id: Int): View? = ViewFinder.findChildViewById(rootView, id)
    @JvmStatic fun findChildView(rootView: View, id: Int): View? = findChildViewById(rootView, id)
}
