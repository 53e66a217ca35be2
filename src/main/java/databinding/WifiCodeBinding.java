/*
 * Holds the Wi-Fi form's views for the screen that builds a Wi-Fi code. The network name is a
 * plain TextView, so the user cannot type into it, and only passwordInput is an EditText. The
 * title bar arrives as its own ToolbarBinding rather than as separate views.
 */
package databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import toolbar.ToolbarBinding;

/**
 * The Wi-Fi form (layout activity_create_wifi): the network name picked from the scan, the password, the create
 * button, the permission button and its hint, and the title bar.
 */
public final class WifiCodeBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView ssidInput;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final TextView permissionButton;
    @NonNull
    public final TextView permissionHint;
    /**
     * A nested binding, not a view: its back button and title are reached as toolbar's fields, and
     * its layout through toolbar.getRoot().
     */
    @NonNull
    public final ToolbarBinding toolbar;

    public WifiCodeBinding(@NonNull ConstraintLayout root, @NonNull TextView ssidInput, @NonNull EditText passwordInput,
            @NonNull TextView saveButton, @NonNull TextView permissionButton, @NonNull TextView permissionHint,
            @NonNull ToolbarBinding toolbar) {
        this.root = root;
        this.ssidInput = ssidInput;
        this.passwordInput = passwordInput;
        this.saveButton = saveButton;
        this.permissionButton = permissionButton;
        this.permissionHint = permissionHint;
        this.toolbar = toolbar;
    }
}
