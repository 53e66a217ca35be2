/*
 * A minimal binding that keeps only a root ConstraintLayout and an int variant, both set once by
 * the constructor; getRoot reads back the root.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class VariantBinding {

    public final int variant;

    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    public VariantBinding(@NonNull ConstraintLayout root, int variant) {
        this.variant = variant;
        this.root = root;
    }
}
