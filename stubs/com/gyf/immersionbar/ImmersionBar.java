/*
 * Stand-in for com.gyf.immersionbar.ImmersionBar (ImmersionBar, a status/navigation-bar styling
 * builder): the members the project calls. init() applies through the Window API what it plainly
 * can: bar colours (status bar transparent and navigation bar black unless set, the library's
 * defaults), dark or light bar icons, content laid out under the status bar (and under the
 * navigation bar once that is made transparent), and the status-bar height added on top of a
 * title bar. getStatusBarHeight reads the android package's dimen status_bar_height.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ImmersionBar {

    /** Title bars already lengthened by the status-bar height, so a second init() leaves them be. */
    private static final Set<View> paddedTitleBars = Collections.newSetFromMap(new WeakHashMap<>());

    private final Window window; // null when the host has no window (yet): init() then does nothing
    private int statusBarColorRes = android.R.color.transparent;
    private int navigationBarColorRes = android.R.color.black;
    private boolean underNavigationBar;
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;
    private View titleBar;

    private ImmersionBar(Window window) {
        this.window = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity.getWindow());
    }

    /** Styles the bars of the fragment's activity. */
    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        return new ImmersionBar(activity == null ? null : activity.getWindow());
    }

    /** Styles the bars of the dialog's own window. */
    public static ImmersionBar with(DialogFragment dialogFragment) {
        Dialog dialog = dialogFragment.getDialog();
        return new ImmersionBar(dialog == null ? null : dialog.getWindow());
    }

    public static int getStatusBarHeight(Fragment fragment) {
        Context context = fragment.getContext();
        return context == null ? 0 : statusBarHeight(context);
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColorRes = android.R.color.transparent;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        navigationBarColorRes = android.R.color.transparent;
        underNavigationBar = true;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColor) {
        statusBarColorRes = statusBarColor;
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColor) {
        navigationBarColorRes = navigationBarColor;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        statusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean navigationBarDarkIcon) {
        this.navigationBarDarkIcon = navigationBarDarkIcon;
        return this;
    }

    /** The view at the top of the layout, lengthened by the status-bar height in init(). */
    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void init() {
        if (window == null) {
            return;
        }
        Context context = window.getContext();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(context.getColor(statusBarColorRes));
        window.setNavigationBarColor(context.getColor(navigationBarColorRes));

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (underNavigationBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (statusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        if (titleBar != null && paddedTitleBars.add(titleBar)) {
            int height = statusBarHeight(context);
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            // This stub lengthens only a fixed, positive height; for a wrap_content or
            // match_parent title bar the library waits for layout and then sets the measured
            // height plus the status-bar height.
            if (params != null && params.height > 0) {
                params.height += height;
                titleBar.setLayoutParams(params);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    private static int statusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
