/*
 * Holds the V2 main screen's views so callers reach them by field instead of looking up ids. The
 * constructor stores each view as given and then makes the tab bar and the pager visible, so a
 * screen built from this binding starts with both showing. getRoot hands back the outermost layout
 * for use as the content view.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/** The V2 main screen's views: the four tabs, the tab bar holding them, and the page holder. */
public final class ActivityV2Binding {
    /**
     * Private, unlike the other fields, so the root is reached only through getRoot; mainLayout is
     * a separate public field.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout mainLayout;
    @NonNull public final LinearLayout tab0;
    @NonNull public final LinearLayout tab1;
    @NonNull public final LinearLayout tab2;
    @NonNull public final LinearLayout tab3;
    @NonNull public final LinearLayout tabBar;
    @NonNull public final ViewPager2 pager;

    public ActivityV2Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainLayout,
            @NonNull LinearLayout tab0, @NonNull LinearLayout tab1, @NonNull LinearLayout tab2,
            @NonNull LinearLayout tab3, @NonNull LinearLayout tabBar, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.tab0 = tab0;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
        this.tabBar = tabBar;
        this.pager = pager;
        // The layout is the fourth guide page's too, which keeps the tab bar and pager hidden
        tabBar.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
