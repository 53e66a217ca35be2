/*
 * Turns seek bar progress into camera zoom, storing it in the fragment's mode and applying it if a
 * camera handle exists; programmatic changes zoom too.
 */
package app.qrscanner.camera

import android.widget.SeekBar

class ZoomSeekListener(val fragment: CameraFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.mode = progress
        // Progress 0..100 maps to linear zoom 0..1
        fragment.cameraHandle?.cameraControl?.setLinearZoom(fragment.mode / 100f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
