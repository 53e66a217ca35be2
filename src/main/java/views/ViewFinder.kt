/*
 * Finds child views by id for the bindings, with five names that all go to one lookup, and reads
 * one stored switch from the default MMKV store.
 */
package views

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import com.tencent.mmkv.MMKV
import Utils.StringDecoder

/** The views' child lookups, under each name their bindings use. */
object ViewFinder {
    /**
     * ViewBindings checks only the children of rootView, not rootView itself, and returns null
     * when nothing matches or when rootView is not a ViewGroup.
     */
    @JvmStatic fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
    @JvmStatic fun findChildView(rootView: View, id: Int): View? = findChildViewById(rootView, id)
    @JvmStatic fun findChild(rootView: View, id: Int): View? = findChildViewById(rootView, id)
    @JvmStatic fun findView(rootView: View, id: Int): View? = findChildViewById(rootView, id)
    @JvmStatic fun find(rootView: View, id: Int): View? = findChildViewById(rootView, id)
    /**
     * Throws ClassCastException when view is not a ViewGroup.
     */
    @JvmStatic fun childAt(view: View, index: Int): View = (view as ViewGroup).getChildAt(index)

    /** The settings screen's stored flash switch (off until set). */
    @JvmStatic fun isFlashEnabled(): Boolean = MMKV.defaultMMKV().decodeBool(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
}
