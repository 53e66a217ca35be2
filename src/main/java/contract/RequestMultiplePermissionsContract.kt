/*
 * Requests several runtime permissions and turns the outcome into a map from permission name to
 * granted flag. getSynchronousResult checks each permission first and answers all-true without an
 * Intent when every one is already granted. Otherwise createIntent packs the names into a request
 * Intent, and parseResult pairs the returned names with their grant codes.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class RequestMultiplePermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A non-OK result, or one without data, gives an empty map rather than all-false.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()

        val grantState = grantResults.map { result ->
            result == PackageManager.PERMISSION_GRANTED
        }
        // zip stops at the shorter array. For example, names [A, B] with results [GRANTED, DENIED]
        // give {A=true, B=false}.
        return permissions.filterNotNull().zip(grantState).toMap()
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request is answered at once with an empty map.
        if (input.isEmpty()) return SynchronousResult(emptyMap())

        val permissionsGranted = input.all { permission ->
            androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        return if (permissionsGranted) {
            SynchronousResult(input.associate { permission -> permission to true })
        } else {
            null
        }
    }
}
