/*
 * Holds direct references to the views of one content-editing screen, so callers reach each widget
 * through a final field instead of looking it up by id. The constructor only stores what it is
 * given, and getRoot hands back the outer ConstraintLayout. Nothing here inflates layouts or finds
 * views, so whoever builds the binding must already have every view in hand.
 */
package databinding;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.android.qrscanner.widget.ContentEditDefaultView;

public final class ContentEditBinding {

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ContentEditDefaultView contentEdit;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ContentEditDefaultView nameEdit;

    @NonNull
    public final ContentEditDefaultView phoneEdit;

    @NonNull
    public final ContentEditDefaultView emailEdit;

    /**
     * Note is a plain EditText, while name, phone, email and address are ContentEditDefaultView,
     * so this one field is read and written through the EditText API directly.
     */
    @NonNull
    public final EditText noteEdit;

    @NonNull
    public final ContentEditDefaultView addressEdit;

    @NonNull
    public final ScrollView scrollView;

    /**
     * A nested toolbar.ToolbarBinding kept as one object rather than as its separate views.
     */
    @NonNull
    public final toolbar.ToolbarBinding callback;

    /**
     * Returns the object passed as containerLayout, so attaching this root to a parent attaches
     * the whole screen held by the other fields.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return containerLayout;
    }

    public ContentEditBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView titleText,
            @NonNull ContentEditDefaultView contentEdit,
            @NonNull TextView labelText,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ContentEditDefaultView nameEdit,
            @NonNull ContentEditDefaultView phoneEdit,
            @NonNull ContentEditDefaultView emailEdit,
            @NonNull EditText noteEdit,
            @NonNull ContentEditDefaultView addressEdit,
            @NonNull ScrollView scrollView,
            @NonNull toolbar.ToolbarBinding callback
    ) {
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.contentEdit = contentEdit;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
        this.nameEdit = nameEdit;
        this.phoneEdit = phoneEdit;
        this.emailEdit = emailEdit;
        this.noteEdit = noteEdit;
        this.addressEdit = addressEdit;
        this.scrollView = scrollView;
        this.callback = callback;
    }
}
