/*
 * Picks a Random implementation by platform SDK level: below 34 gets PerThreadRandom, while 34 and
 * up or an unknown level gets ThreadRandom.
 */
package random

import app.compat.SuppressAdder
import app.random.PerThreadRandom
import kotlin.random.Random
import random2.ThreadRandom

open class PlatformRandomProvider : SuppressAdder() {

    final override fun createRandom(): Random {
        val sdkVersion = SdkVersion.sdkInt

        return when {
            sdkVersion == null -> ThreadRandom()
            sdkVersion < 34 -> PerThreadRandom()
            else -> ThreadRandom()
        }
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull().takeIf { it != null && it > 0 }
    }
}
