/*
 * Holds twelve views given by the caller in public final fields. Unlike similar holders it has no
 * getRoot or inflate, so callers read root directly. The constructor only assigns.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The barcode form (layout activity_create_barcode): back button, create button, the value typed, the list of formats,
 * the two-dimensional and one-dimensional tabs in their bar, the help button, the scroll view, the title bar and title.
 */
public final class ActivityCreateQrBinding {

    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView backButton;
    @NonNull public final TextView createButton;
    @NonNull public final EditText inputText;
    @NonNull public final RecyclerView typeList;
    @NonNull public final RelativeLayout historyTab;
    @NonNull public final LinearLayout tabBar;
    @NonNull public final RelativeLayout favoriteTab;
    @NonNull public final ImageView helpButton;
    @NonNull public final ScrollView scrollView;
    @NonNull public final ConstraintLayout toolbar;
    @NonNull public final TextView titleText;

    /**
     * Arguments are positional. root and toolbar are both ConstraintLayout, and historyTab and
     * favoriteTab are both RelativeLayout, so swapping either pair compiles and wires the wrong
     * view.
     */
    public ActivityCreateQrBinding(@NonNull ConstraintLayout root, @NonNull ImageView backButton, @NonNull TextView createButton,
            @NonNull EditText inputText, @NonNull RecyclerView typeList, @NonNull RelativeLayout historyTab,
            @NonNull LinearLayout tabBar, @NonNull RelativeLayout favoriteTab, @NonNull ImageView helpButton,
            @NonNull ScrollView scrollView, @NonNull ConstraintLayout toolbar, @NonNull TextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.createButton = createButton;
        this.inputText = inputText;
        this.typeList = typeList;
        this.historyTab = historyTab;
        this.tabBar = tabBar;
        this.favoriteTab = favoriteTab;
        this.helpButton = helpButton;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
