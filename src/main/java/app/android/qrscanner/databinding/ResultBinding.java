/*
 * Inflates the guide_start layout and keeps its root, start button and ad frame together. The
 * constructor is private, so inflate is the only way to build one. getRoot returns the inflated
 * ConstraintLayout so it can be attached or set as content.
 */
package app.android.qrscanner.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.R;

/** The first guide screen's views (layout guide_start): the start button and the ad frame. */
public final class ResultBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final Button startButton;
    @NonNull public final FrameLayout adContainer;

    private ResultBinding(@NonNull ConstraintLayout root, @NonNull Button startButton, @NonNull FrameLayout adContainer) {
        this.root = root;
        this.startButton = startButton;
        this.adContainer = adContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout's own root layout params are not applied. The cast fails
        // if the layout's root is not a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.guide_start, null, false);
        return new ResultBinding(root, root.findViewById(R.id.start_button), root.findViewById(R.id.ad_container));
    }
}
