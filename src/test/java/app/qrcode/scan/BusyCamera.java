package app.qrcode.scan;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** A camera that another app holds at first: the first open is refused, as the camera service refuses it. */
@Implements(Camera.class)
public class BusyCamera extends ShadowCamera {
    static int opens;

    @Implementation
    protected static Camera open() {
        if (opens++ == 0) throw new RuntimeException("Fail to connect to camera service");
        return Camera.open(0);
    }
}
