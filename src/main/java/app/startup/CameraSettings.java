/*
 * set writes one parameter to the open camera by reading its Parameters, changing them and writing
 * them back. With no camera open, the camera step is skipped.
 */
package app.startup;

import android.hardware.Camera;

/**
 * The camera's preview state and the torch: {@code flag} is true while the preview runs,
 * {@code flashEnabled} while the torch is on; {@code key}/{@code value} keep a camera parameter to
 * put back on the camera before it is released.
 */
public final class CameraSettings {
    public static volatile boolean flag;
    public static boolean flashEnabled;
    public static String key;
    public static String value;

    private CameraSettings() {
    }

    public static void set(String key, String value, boolean keep) {
        CameraConfig config = CameraConfig.instance;
        Camera camera = config == null ? null : config.camera;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.set(key, value);
            camera.setParameters(parameters);
        }
        if (!keep) {
            // Qualified because the parameter named value shadows the static field.
            CameraSettings.value = null;
        }
    }
}
