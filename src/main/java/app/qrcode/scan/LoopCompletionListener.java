/*
 * Stateless shared completion listener that rewinds each finished MediaPlayer to position 0
 * without starting playback again.
 */
package app.qrcode.scan;

import android.media.MediaPlayer;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final LoopCompletionListener instance = new LoopCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mp) {
        CaptureFragment.Companion companion = CaptureFragment.Companion;
        mp.seekTo(0);
    }
}
