/*
 * Holds an empty callback for a multiple-permission request's result map.
 */
package app.callbacks

import androidx.activity.result.ActivityResultCallback

/** The V2 create menu's permission request answer: the menu opens its forms either way, so nothing to do. */
object UpdateListenerDefaults {
    val permissionCallback = ActivityResultCallback<Map<String, Boolean>> { }
}
