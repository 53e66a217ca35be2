/*
 * Inflates fragment_camera without a parent, then looks up each view once by id into public final
 * fields; getRoot returns the inflated root. Callers keep the binding for the view's lifetime and
 * reach every view through its fields.
 */
package app.qrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.R;
import app.android.qrscanner.qrml.mlkit.GraphicOverlay;

/** Views of the V2 camera tab (layout fragment_camera), as a generated view binding holds them. */
public final class FragmentCameraBinding {
    public final ConstraintLayout root;
    public final View statusBarView;
    public final View scanTips;
    public final TextView tipsText;
    public final FrameLayout emptyFl;
    public final ConstraintLayout scanContentCl;
    public final View scanArea;
    public final View scanAreaPadding;
    public final GraphicOverlay graphicOverlay;
    public final View lightCl;
    public final View pictureCl;
    public final View batchCl;
    public final TextView batchCountTv;
    public final View zoomMin;
    public final SeekBar zoomSeekBar;
    public final View zoomMax;
    public final FrameLayout adViewFl;
    public final FrameLayout bottomLayout;

    /**
     * A layout lacking one of these ids leaves that field null, since findViewById returns null
     * rather than throwing.
     */
    private FragmentCameraBinding(View root) {
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.root = (ConstraintLayout) root;
        statusBarView = root.findViewById(R.id.statusBarView);
        scanTips = root.findViewById(R.id.scanTips);
        tipsText = root.findViewById(R.id.tipsText);
        emptyFl = root.findViewById(R.id.emptyFl);
        scanContentCl = root.findViewById(R.id.scanContentCl);
        // This id is scan_area in snake case, unlike the camelCase ids around it.
        scanArea = root.findViewById(R.id.scan_area);
        scanAreaPadding = root.findViewById(R.id.scanAreaPadding);
        // Assigned as GraphicOverlay, so a view of another class under this id makes the
        // assignment throw ClassCastException.
        graphicOverlay = root.findViewById(R.id.graphicOverlay);
        lightCl = root.findViewById(R.id.lightCl);
        pictureCl = root.findViewById(R.id.pictureCl);
        batchCl = root.findViewById(R.id.batchCl);
        batchCountTv = root.findViewById(R.id.batchCountTv);
        zoomMin = root.findViewById(R.id.zoomMin);
        zoomSeekBar = root.findViewById(R.id.zoomSeekBar);
        zoomMax = root.findViewById(R.id.zoomMax);
        adViewFl = root.findViewById(R.id.adViewFl);
        bottomLayout = root.findViewById(R.id.bottomLayout);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentCameraBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached. The caller must
        // attach it, and the root's layout_ attributes have no parent to resolve against.
        return new FragmentCameraBinding(inflater.inflate(R.layout.fragment_camera, null, false));
    }
}
