/*
 * Click listener shared by several CaptureFragment controls, where action picks the behavior.
 * Actions 0 and 1, and any value other than 0 to 2, pass the clicked view to the fragment's
 * captureButtonListener as a long click, an item click at position 0, or an item click at position
 * 1. They do nothing if that listener is null. Action 2 toggles the static flash flag, shows it in
 * the light view's selected state, and writes a matching flash mode to the shared camera when
 * CameraConfig holds one.
 */
package app.qrcode.scan;

import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import app.android.qrcode.databinding.FragmentCaptureBinding;
import app.startup.CameraConfig;
import app.startup.CameraSettings;
import util.Preconditions;

public final class ScanClickListener implements View.OnClickListener {

    public final CaptureFragment owner;
    /**
     * 0, 1 and 2 pick fixed behaviors; any other value, negatives included, acts as the item click
     * at position 1.
     */
    public final int action;

    public ScanClickListener(CaptureFragment owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                CaptureFragment.Companion companion = CaptureFragment.Companion;
                Preconditions.checkNotNullParameter(owner, Preconditions.literal(new byte[]{}, new byte[]{}));
                // With no listener registered, the click is ignored.
                if (((CaptureFragment) owner).captureButtonListener == null) {
                    return;
                }
                Preconditions.checkNotNullExpressionValue(view, Preconditions.literal(new byte[]{}, new byte[]{}));
                ((CaptureFragment) owner).captureButtonListener.onItemLongClick(view);
                break;
            case 1:
                companion = CaptureFragment.Companion;
                Preconditions.checkNotNullParameter(owner, Preconditions.literal(new byte[]{}, new byte[]{}));
                if (((CaptureFragment) owner).captureButtonListener == null) {
                    return;
                }
                Preconditions.checkNotNullExpressionValue(view, Preconditions.literal(new byte[]{}, new byte[]{}));
                ((CaptureFragment) owner).captureButtonListener.onItemClick(view, 0);
                break;
            case 2:
                companion = CaptureFragment.Companion;
                CaptureFragment fragment = (CaptureFragment) owner;
                Preconditions.checkNotNullParameter(fragment, Preconditions.literal(new byte[]{}, new byte[]{}));
                // The flag is flipped and stored before anything else, so the icon and the camera
                // update below both use the new value.
                final boolean flag = !CameraSettings.flashEnabled;
                CameraSettings.flashEnabled = flag;
                FragmentCaptureBinding binding = fragment.binding;
                if (binding == null) {
                    Preconditions.throwUninitialized(Preconditions.literal(new byte[]{}, new byte[]{}));
                    throw null;
                }
                ImageView flashView = (ImageView) binding.lightView;
                // Selected state follows the flag, so it is true right after flash is turned on.
                flashView.setSelected(flag);
                Camera camera = CameraConfig.instance.camera;
                // With no camera held, only the flag and the icon change.
                if (camera != null) {
                    // Any failure while reading or writing the parameters is caught and dropped;
                    // the flag and icon stay flipped while the camera keeps its previous mode.
                    try {
                        // Parameters are read, changed and written back as a whole; setFlashMode
                        // gets one of two literals chosen by the new flag.
                        Camera.Parameters parameter = camera.getParameters();
                        if (flag) {
                            parameter.setFlashMode(Preconditions.literal(new byte[]{}, new byte[]{}));
                        } else {
                            parameter.setFlashMode(Preconditions.literal(new byte[]{}, new byte[]{}));
                        }

                        camera.setParameters(parameter);
                        break;
                    } catch (Throwable ignored) {
                    }

                }
                break;
            default:
                companion = CaptureFragment.Companion;
                Preconditions.checkNotNullParameter(owner, Preconditions.literal(new byte[]{}, new byte[]{}));
                if (((CaptureFragment) owner).captureButtonListener == null) {
                    return;
                }
                Preconditions.checkNotNullExpressionValue(view, Preconditions.literal(new byte[]{}, new byte[]{}));
                ((CaptureFragment) owner).captureButtonListener.onItemClick(view, 1);
                break;
        }
    }
}
