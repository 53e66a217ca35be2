/*
 * Binds a form screen whose pieces come from one of two layouts, and records which one in variant.
 * The first constructor takes a RadioGroup and two RadioButtons and sets variant to 2. The second
 * takes a RecyclerView, an EditText hint and a nested toolbar.ToolbarBinding, with variant chosen
 * by the caller. The fields therefore use the widest shared type, and users cast them according to
 * variant or runtime class.
 */
package databinding;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RadioFormBinding {

    public final int variant;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText inputEdit;

    /**
     * Declared as TextView so it can hold a RadioButton from the first constructor or an EditText
     * from the second, since both extend TextView.
     */
    @NonNull
    public final TextView hintText;

    /**
     * Declared as ViewGroup because it holds a RadioGroup or a RecyclerView, and both extend
     * ViewGroup.
     */
    @NonNull
    public final ViewGroup radioContainer;

    /**
     * Declared as Object because it holds either a RadioButton or a toolbar.ToolbarBinding; using
     * it needs an instanceof check or a cast that matches variant.
     */
    @NonNull
    public final Object holder;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ConstraintLayout getRoot() {
        return containerLayout;
    }

    public RadioFormBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView titleText,
            @NonNull EditText inputEdit,
            @NonNull RadioButton hintText,
            @NonNull RadioGroup radioContainer,
            @NonNull RadioButton holder,
            @NonNull ConstraintLayout footerLayout,
            @NonNull TextView messageText
    ) {
        this.variant = 2;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.inputEdit = inputEdit;
        this.hintText = hintText;
        this.radioContainer = radioContainer;
        this.holder = holder;
        this.footerLayout = footerLayout;
        this.messageText = messageText;
    }

    /**
     * If a caller passes 2 here, variant alone no longer tells the two constructors apart, but the
     * runtime class of holder and radioContainer still does.
     */
    public RadioFormBinding(
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView titleText,
            @NonNull EditText inputEdit,
            @NonNull TextView messageText,
            @NonNull ConstraintLayout footerLayout,
            @NonNull RecyclerView radioContainer,
            @NonNull EditText hintText,
            @NonNull toolbar.ToolbarBinding holder,
            int variant
    ) {
        this.variant = variant;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.inputEdit = inputEdit;
        this.messageText = messageText;
        this.footerLayout = footerLayout;
        this.radioContainer = radioContainer;
        this.hintText = hintText;
        this.holder = holder;
    }
}
