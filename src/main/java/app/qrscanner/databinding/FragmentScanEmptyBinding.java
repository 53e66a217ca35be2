/*
 * Inflates fragment_scan_empty with no parent and fills each field with one findViewById; a
 * missing id leaves its field null.
 */
package app.qrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.android.qrscanner.R;

/** Views of the camera tab's no-permission panel (layout fragment_scan_empty). */
public final class FragmentScanEmptyBinding {
    public final View root;
    public final LottieAnimationView lottieView;
    public final TextView scanEmptyPermissionDescribe;
    public final View scanEmptyPermissionOperatorSetup;
    public final TextView scanEmptyPermissionBtn;
    public final View scanPhotoCl;

    private FragmentScanEmptyBinding(View root) {
        // root is kept as a plain View, so the layout's root may be any view class.
        this.root = root;
        // lottie_view must be a LottieAnimationView and the two text ids TextViews, or the
        // assignment throws ClassCastException.
        lottieView = root.findViewById(R.id.lottie_view);
        scanEmptyPermissionDescribe = root.findViewById(R.id.scan_empty_permission_describe);
        scanEmptyPermissionOperatorSetup = root.findViewById(R.id.scan_empty_permission_operator_setup);
        scanEmptyPermissionBtn = root.findViewById(R.id.scan_empty_permission_btn);
        scanPhotoCl = root.findViewById(R.id.scan_photo_cl);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentScanEmptyBinding inflate(LayoutInflater inflater) {
        return new FragmentScanEmptyBinding(inflater.inflate(R.layout.fragment_scan_empty, null, false));
    }
}
