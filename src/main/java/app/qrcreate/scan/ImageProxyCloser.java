/*
 * Closes a camera ImageProxy when the ML Kit task it was fed to completes, whether that task
 * succeeded or failed, so the frame is released in both cases. Both references pass
 * Preconditions.check before the close.
 */
package app.qrcreate.scan;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import util.Preconditions;
import Utils.StringDecoder;

public final class ImageProxyCloser implements OnCompleteListener {
    public final ImageProxy imageProxy;

    public ImageProxyCloser(ImageProxy imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onComplete(Task task) {
        ImageProxy imageProxy = this.imageProxy;
        Preconditions.check(imageProxy, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.check(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        imageProxy.close();
    }
}
