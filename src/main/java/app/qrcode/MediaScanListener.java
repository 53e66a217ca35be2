/*
 * Shared no-op callback for MediaScannerConnection: the scanned path and resulting Uri are
 * ignored, so callers get the scan without any follow-up work.
 */
package app.qrcode;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
