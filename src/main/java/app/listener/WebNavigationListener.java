/*
 * Drives a WebActivity's browser controls from button clicks, using the action code fixed at
 * construction. Code 0 hands off to the activity's back handling. Codes 1 and 2 step the WebView's
 * history back or forward, but only when such an entry exists. Any other code loads the activity's
 * url field into the WebView. Each branch first checks that the stored activity is non-null, and
 * reaches the WebView through the activity's binding.
 */
package app.listener;

import android.view.View;
import android.webkit.WebView;

import app.android.qrscanner.ui.WebActivity;
import util.Preconditions;

public final class WebNavigationListener implements View.OnClickListener {
    public final WebActivity activity;
    public final int action;

    public WebNavigationListener(WebActivity webActivity, int i) {
        this.action = i;
        this.activity = webActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WebActivity activity = this.activity;
                WebActivity.Launcher launcher0 = WebActivity.Launcher;
                Preconditions.checkParameterNotNull(activity, Preconditions.decode(new byte[]{}, new byte[]{}));
                activity.onBackPressed();
                return;
            case 1:
                WebActivity activity1 = this.activity;
                WebActivity.Launcher launcher1 = WebActivity.Launcher;
                Preconditions.checkParameterNotNull(activity1, Preconditions.decode(new byte[]{}, new byte[]{}));
                // When there is no earlier page, the click is ignored.
                if (((android.webkit.WebView) activity1.getBinding().webView).canGoBack()) {
                    ((android.webkit.WebView) activity1.getBinding().webView).goBack();
                    return;
                }
                return;
            case 2:
                WebActivity activity2 = this.activity;
                WebActivity.Launcher launcher2 = WebActivity.Launcher;
                Preconditions.checkParameterNotNull(activity2, Preconditions.decode(new byte[]{}, new byte[]{}));
                // Same guard going forward: with no later page, nothing happens.
                if (((android.webkit.WebView) activity2.getBinding().webView).canGoForward()) {
                    ((android.webkit.WebView) activity2.getBinding().webView).goForward();
                    return;
                }
                return;
            default:
                WebActivity activity3 = this.activity;
                WebActivity.Launcher launcher3 = WebActivity.Launcher;
                Preconditions.checkParameterNotNull(activity3, Preconditions.decode(new byte[]{}, new byte[]{}));
                // A null url leaves the WebView unchanged; otherwise the field's value at click
                // time is what gets loaded.
                if (activity3.url != null) {
                    WebView webView = (WebView) activity3.getBinding().webView;
                    String url = activity3.url;
                    Preconditions.checkNotNull(url);
                    webView.loadUrl(url);
                    return;
                }
                return;
        }
    }
}
