/*
 * Runnable posted for a CaptureFragment, where stage picks one of two jobs. Stage 0 copies the
 * scan line view's position and size into the static CameraConfig fields, then sets the fragment's
 * ready flag and starts decoding. Any other stage works only when camera permission is granted: it
 * builds a new scan-line ImageView in the scan content layout and slides it down the scan area in
 * an endless two-second loop. Both paths read the fragment's binding and stop with an exception if
 * it is null.
 */
package app.qrcode.scan;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.android.qrcode.R;
import app.share.DpConverter;

import app.android.qrcode.databinding.FragmentCaptureBinding;
import app.startup.CameraConfig;
import util.Preconditions;

public final class ScanAnimationTask implements Runnable {
    public final CaptureFragment owner;
    /**
     * 0 selects the geometry capture; any other value selects the animation.
     */
    public final int stage;

    public ScanAnimationTask(CaptureFragment owner, int stage) {
        super();
        this.stage = stage;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (stage) {
            case 0:
                CaptureFragment.Companion companion = CaptureFragment.Companion;
                CaptureFragment owner = this.owner;
                Preconditions.checkNotNullParameter(owner, Preconditions.literal(new byte[]{}, new byte[]{}));
                FragmentCaptureBinding binding = owner.binding;
                // If the binding is null, throwUninitialized is called, and if that returns, throw
                // null raises a NullPointerException, so no view is touched.
                if (binding == null) {
                    Preconditions.throwUninitialized(Preconditions.literal(new byte[]{}, new byte[]{}));
                    throw null;
                }
                ImageView view = (ImageView) binding.scanLine;
                // Each value is copied only when positive; before layout these read 0, and the
                // guards keep whatever CameraConfig already held instead of overwriting it with
                // zero.
                if (view.getTop() > 0) {
                    CameraConfig.scanTop = view.getTop();
                }

                // Width and height are stored only when the measured size is positive, but the
                // value stored is the laid-out size.
                if (view.getMeasuredWidth() > 0) {
                    CameraConfig.scanWidth = view.getWidth();
                }

                if (view.getMeasuredHeight() > 0) {
                    CameraConfig.scanHeight = view.getHeight();
                }
                // Geometry is stored and readyToScan raised before startDecoding is called, so
                // both are already current when it runs.
                owner.readyToScan = true;
                owner.startDecoding();
                break;
            default:
                companion = CaptureFragment.Companion;
                owner = this.owner;
                Preconditions.checkNotNullParameter(owner, Preconditions.literal(new byte[]{}, new byte[]{}));
                // Without camera permission no scan line is added.
                if (owner.hasCameraPermission()) {
                    Context context = owner.getContext();
                    Preconditions.checkNotNull(context);
                    int scanMargin = DpConverter.Converter.dpToPx(context, 20);
                    binding = owner.binding;
                    if (binding == null) {
                        Preconditions.throwUninitialized(Preconditions.literal(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    ImageView mImageView = (ImageView) binding.scanLine;
                    // The line travels from scanMargin down to the view height minus twice
                    // scanMargin; with a 60px margin and a 900px tall view it moves from 60 to
                    // 780.
                    final float endPosition = mImageView.getHeight() - (2 * scanMargin);
                    // An endPosition of 0 or below, as with a view no taller than twice the margin
                    // or a height of 0 before layout, adds no animation.
                    if (!(endPosition <= 0)) {
                        // Only the y offset changes, and offsets are relative to the new view's
                        // laid-out top, which is pinned to the top of scan_area.
                        Animation mScaleAnimation = new TranslateAnimation(0, 0, scanMargin, endPosition);
                        mScaleAnimation.setInterpolator(new LinearInterpolator());
                        mScaleAnimation.setRepeatMode(Animation.RESTART);
                        // Each pass lasts 2000 ms at constant speed and restarts from scanMargin
                        // forever; fillBefore keeps the start offset applied, and fillAfter is
                        // off.
                        mScaleAnimation.setDuration(2000);
                        mScaleAnimation.setRepeatCount(Animation.INFINITE);
                        mScaleAnimation.setFillAfter(false);
                        mScaleAnimation.setFillBefore(true);
                        binding = owner.binding;
                        if (binding == null) {
                            Preconditions.throwUninitialized(Preconditions.literal(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        ConstraintLayout scpntainer = (ConstraintLayout) binding.scanContentCl;
                        // The topmost child of the scan container is checked for the tag this task
                        // sets below; a match means a line from an earlier run is on top, and
                        // clearScanAnimation is called before another is added.
                        View preView = scpntainer.getChildAt(scpntainer.getChildCount() - 1);
                        boolean shouldRemove = Preconditions.areEqual(preView.getTag(),
                                Preconditions.literal(new byte[]{}, new byte[]{}));
                        if (shouldRemove) {
                            owner.clearScanAnimation();
                        }
                        context = owner.getContext();
                        Preconditions.checkNotNull(context);
                        ImageView mImageHeadScanning = new ImageView(context);
                        context = owner.getContext();
                        Preconditions.checkNotNull(context);
                        final int imgHeight = DpConverter.Converter.dpToPx(context, 34);
                        // Width 0 with start and end constraints to scan_area makes the line span
                        // the scan area less the 2dp margins on each side; its height is 34dp.
                        ConstraintLayout.LayoutParams layoutData = new ConstraintLayout.LayoutParams(0, imgHeight);
                        int scanAreaId = R.id.scan_area;
                        layoutData.topToTop = scanAreaId;
                        layoutData.startToStart = scanAreaId;
                        layoutData.endToEnd = scanAreaId;
                        context = owner.getContext();
                        Preconditions.checkNotNull(context);
                        int scanLinePadding = DpConverter.Converter.dpToPx(context, 2);
                        layoutData.setMargins(scanLinePadding, 0, scanLinePadding, 0);
                        mImageHeadScanning.setLayoutParams(layoutData);
                        context = owner.getContext();
                        Preconditions.checkNotNull(context);
                        mImageHeadScanning.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_scan_line));
                        // This is the same tag the check above compares against on the next run.
                        mImageHeadScanning.setTag(Preconditions.literal(new byte[]{}, new byte[]{}));
                        binding = owner.binding;
                        if (binding == null) {
                            Preconditions.throwUninitialized(Preconditions.literal(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        ConstraintLayout scpntaine2 = (ConstraintLayout) binding.scanContentCl;
                        scpntaine2.addView(mImageHeadScanning);
                        // The view is attached to the container first, then its animation starts.
                        mImageHeadScanning.startAnimation(mScaleAnimation);

                    }
                }
                break;
        }
    }
}
