package app.qrcreate.scan;

import androidx.camera.core.case__2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.check.Checks;
import Utils.StringDecoder;

public final class ImageProxyCloser implements OnCompleteListener {
    public final case__2 imageProxy;

    public ImageProxyCloser(case__2 imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onComplete(Task task) {
        case__2 imageProxy = this.imageProxy;
        Checks.check(imageProxy, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Checks.check(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        imageProxy.close();
    }
}
