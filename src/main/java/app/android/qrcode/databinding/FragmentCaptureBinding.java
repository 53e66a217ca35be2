/*
 * Inflates the scan tab's layout and looks up its views once, keeping them in final fields so the
 * fragment reads them without searching again. The constructor is private, so inflate is the only
 * way to get one.
 */
package app.android.qrcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.android.qrscanner.ads.nativead.DefaultNativeBannerAdView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrcode.R;

/** Views of the scan tab (layout fragment_capture), as a generated view binding holds them. */
public final class FragmentCaptureBinding {
    public final ConstraintLayout root;
    public final FrameLayout emptyFl;
    public final ConstraintLayout scanContentCl;
    public final View scanArea;
    public final ImageView scanLine;
    public final ImageView lightView;
    public final ImageView pictureView;
    public final TextView tipsText;
    public final FrameLayout adViewFl;
    public final DefaultNativeBannerAdView bannerView;

    private FragmentCaptureBinding(View root) {
        // The cast means the layout's root must be a ConstraintLayout; otherwise inflate throws a
        // ClassCastException.
        this.root = (ConstraintLayout) root;
        // findViewById gives null for an id the layout lacks, so each of these fields can be null.
        emptyFl = root.findViewById(R.id.emptyFl);
        scanContentCl = root.findViewById(R.id.scanContentCl);
        scanArea = root.findViewById(R.id.scan_area);
        scanLine = root.findViewById(R.id.scanLine);
        lightView = root.findViewById(R.id.lightView);
        pictureView = root.findViewById(R.id.pictureView);
        tipsText = root.findViewById(R.id.tipsText);
        adViewFl = root.findViewById(R.id.adViewFl);
        bannerView = root.findViewById(R.id.scan_banner);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentCaptureBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent means the root's layout_ attributes are not applied, and the
        // caller must attach the root itself.
        return new FragmentCaptureBinding(inflater.inflate(R.layout.fragment_capture, null, false));
    }
}
