package app.qrcreate.scan;

import androidx.camera.core.case__2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import util.Preconditions;
import Utils.StringDecoder;

public final class ImageProxyCloser implements OnCompleteListener {
    public final case__2 imageProxy;

    public ImageProxyCloser(case__2 imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onComplete(Task task) {
        case__2 imageProxy = this.imageProxy;
        Preconditions.check(imageProxy, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.check(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        imageProxy.close();
    }
}
