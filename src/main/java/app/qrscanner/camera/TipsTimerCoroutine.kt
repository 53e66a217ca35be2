/*
 * Each round bumps a counter, waits 3 seconds and updates the tip on the main thread; rounds
 * repeat until the fragment detaches, analyzeJob is cancelled or analysis stops.
 */
package app.qrscanner.camera

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Rotates the scan tip text every few seconds while the fragment is attached
class TipsTimerCoroutine(val fragment: CameraFragment) {

    suspend fun run() {
        val intervalMillis = 3000L
        // Shared with each TipsTextCoroutine so that each round shows the next tip.
        val timesRef = Ref.LongRef()

        if (fragment.analysisStopped) return
        timesRef.element++
        delay(intervalMillis)

        withContext(Dispatchers.Main) {
            TipsTextCoroutine(this@TipsTimerCoroutine.fragment, timesRef).invoke()
        }

        // A null analyzeJob counts as not cancelled, so the loop keeps going.
        while (!fragment.isDetached && !(fragment.analyzeJob?.isCancelled ?: false)) {
            if (fragment.analysisStopped) return
            timesRef.element++
            delay(intervalMillis)

            withContext(Dispatchers.Main) {
                TipsTextCoroutine(this@TipsTimerCoroutine.fragment, timesRef).invoke()
            }
        }

        fragment.analyzeJob = null
    }
}
