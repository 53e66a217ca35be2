/*
 * A plain holder: the caller builds the views and passes all nine to the constructor, which stores
 * them in public final fields. getRoot hands back root typed as View. Nothing is inflated or
 * looked up here.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import toolbar.ToolbarBinding;

/**
 * A create form with three modes (layout activity_create_youtube): the create button, the input, the three mode tabs
 * in their row, the picture and the title bar.
 */
public final class CreateCodeBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final EditText inputEditText;
    @NonNull
    public final RelativeLayout modeOneLayout;
    @NonNull
    public final LinearLayout optionsLayout;
    @NonNull
    public final RelativeLayout modeTwoLayout;
    @NonNull
    public final RelativeLayout modeThreeLayout;
    @NonNull
    public final ImageView imageView;
    /**
     * This type is toolbar.ToolbarBinding from the import, which takes precedence over the binding
     * package's class of the same name.
     */
    @NonNull
    public final ToolbarBinding toolbarBinding;

    /**
     * Arguments are positional. The three mode layouts share one type, so passing them in the
     * wrong order compiles and wires the wrong tab.
     */
    public CreateCodeBinding(@NonNull ConstraintLayout root, @NonNull TextView submitButton, @NonNull EditText inputEditText,
            @NonNull RelativeLayout modeOneLayout, @NonNull LinearLayout optionsLayout, @NonNull RelativeLayout modeTwoLayout,
            @NonNull RelativeLayout modeThreeLayout, @NonNull ImageView imageView, @NonNull ToolbarBinding toolbarBinding) {
        this.root = root;
        this.submitButton = submitButton;
        this.inputEditText = inputEditText;
        this.modeOneLayout = modeOneLayout;
        this.optionsLayout = optionsLayout;
        this.modeTwoLayout = modeTwoLayout;
        this.modeThreeLayout = modeThreeLayout;
        this.imageView = imageView;
        this.toolbarBinding = toolbarBinding;
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
