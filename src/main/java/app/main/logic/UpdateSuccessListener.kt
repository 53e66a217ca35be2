/*
 * Adapts a Kotlin function to the Play Tasks success listener, so every successful result reaches
 * that function unchanged.
 */
package app.main.logic

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.gms.tasks.OnSuccessListener

/** The update check's answer, handed on to the in-app update callback. */
class UpdateSuccessListener(private val callback: (AppUpdateInfo) -> Unit) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) = callback(info)
}
