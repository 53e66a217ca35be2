/*
 * Holds the root, the QRCodeView and a Preview that wraps one ImageView. All of them are passed in
 * and kept in final fields.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.android.qrscanner.common.widget.QRCodeView;

/**
 * The code editor's views (layout activity_qr_edit): the styled code's view and, in the preview, its picture.
 */
public final class CreateQrBinding {

    /** The preview: the picture the styled code is drawn into. */
    public static final class Preview {
        @NonNull
        public final ImageView img;

        public Preview(@NonNull ImageView img) {
            this.img = img;
        }
    }

    @NonNull
    public final View root;
    @NonNull
    public final QRCodeView qrCodeView;
    /**
     * The picture is reached as qrPreviewView.img.
     */
    @NonNull
    public final Preview qrPreviewView;

    public CreateQrBinding(@NonNull View root, @NonNull QRCodeView qrCodeView, @NonNull Preview qrPreviewView) {
        this.root = root;
        this.qrCodeView = qrCodeView;
        this.qrPreviewView = qrPreviewView;
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
