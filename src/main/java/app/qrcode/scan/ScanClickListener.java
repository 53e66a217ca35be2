package app.qrcode.scan;

import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import camera.CameraConfig;
import camera.CameraSettings;
import databinding.ActivityCreateQrBinding;
import util.Preconditions;

public final class ScanClickListener implements View.OnClickListener {

    public final CaptureFragment owner;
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
                CaptureFragment.Companion companion = CaptureFragment.companion;
                Preconditions.checkNotNullParameter(owner, Preconditions.literal(new byte[]{}, new byte[]{}));
                if (((CaptureFragment) owner).captureHandler == null) {
                    return;
                }
                Preconditions.checkNotNullExpressionValue(view, Preconditions.literal(new byte[]{}, new byte[]{}));
                ((CaptureFragment) owner).captureHandler.onItemLongClick(view);
                break;
            case 1:
                companion = CaptureFragment.companion;
                Preconditions.checkNotNullParameter(owner, Preconditions.literal(new byte[]{}, new byte[]{}));
                if (((CaptureFragment) owner).captureHandler == null) {
                    return;
                }
                Preconditions.checkNotNullExpressionValue(view, Preconditions.literal(new byte[]{}, new byte[]{}));
                ((CaptureFragment) owner).captureHandler.onItemClick(view, 0);
                break;
            case 2:
                companion = CaptureFragment.companion;
                CaptureFragment fragment = (CaptureFragment) owner;
                Preconditions.checkNotNullParameter(fragment, Preconditions.literal(new byte[]{}, new byte[]{}));
                final boolean flag = !CameraSettings.flashEnabled;
                CameraSettings.flashEnabled = flag;
                ActivityCreateQrBinding binding = fragment.binding;
                if (binding == null) {
                    Preconditions.throwUninitialized(Preconditions.literal(new byte[]{}, new byte[]{}));
                    throw null;
                }
                ImageView flashView = (ImageView) binding.flashButton;
                flashView.setSelected(flag);
                Camera camera = CameraConfig.cameraHolder.camera;
                if (camera != null) {
                    try {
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
                companion = CaptureFragment.companion;
                Preconditions.checkNotNullParameter(owner, Preconditions.literal(new byte[]{}, new byte[]{}));
                if (((CaptureFragment) owner).captureHandler == null) {
                    return;
                }
                Preconditions.checkNotNullExpressionValue(view, Preconditions.literal(new byte[]{}, new byte[]{}));
                ((CaptureFragment) owner).captureHandler.onItemClick(view, 1);
                break;
        }
    }
}
