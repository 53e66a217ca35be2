/*
 * Click handler for WebActivity's WebView with four actions picked by an int at construction.
 * Action 0 runs the activity's own back handling. Actions 1 and 2 step back or forward in the
 * WebView history only when a page exists in that direction. Any other value loads the activity's
 * stored url when it is set. The WebView is fetched from the binding on each click rather than
 * kept in a field.
 */
package app.perm;

import android.view.View;
import android.webkit.WebView;

import app.android.qrscanner.ui.WebActivity;
import util.Preconditions;
import Utils.StringDecoder;

public final class WebNavListener implements View.OnClickListener {
    public final int action;
    public final WebActivity activity;

    public WebNavListener(WebActivity webActivity, int i) {
        this.action = i;
        this.activity = webActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WebActivity webActivity = this.activity;
                WebActivity.WebActivityStarter webActivityStarter = WebActivity.Companion;
                Preconditions.check(webActivity, StringDecoder.decode(new byte[0], new byte[0]));
                // Unlike action 1, this goes through the activity's onBackPressed, so whatever
                // back handling the activity defines applies instead of plain WebView history.
                webActivity.onBackPressed();
                return;
            case 1:
                WebActivity webActivity2 = this.activity;
                WebActivity.WebActivityStarter webActivityStarter2 = WebActivity.Companion;
                Preconditions.check(webActivity2, StringDecoder.decode(new byte[0], new byte[0]));
                // Because canGoBack is checked first, a click on the first page in history does
                // nothing.
                if (((WebView) webActivity2.getBinding().webView).canGoBack()) {
                    ((WebView) webActivity2.getBinding().webView).goBack();
                    return;
                }
                return;
            case 2:
                WebActivity webActivity3 = this.activity;
                WebActivity.WebActivityStarter webActivityStarter3 = WebActivity.Companion;
                Preconditions.check(webActivity3, StringDecoder.decode(new byte[0], new byte[0]));
                // Mirrors action 1: with no forward history, for example before any back step, the
                // click does nothing.
                if (((WebView) webActivity3.getBinding().webView).canGoForward()) {
                    ((WebView) webActivity3.getBinding().webView).goForward();
                    return;
                }
                return;
            default:
                WebActivity webActivity4 = this.activity;
                WebActivity.WebActivityStarter webActivityStarter4 = WebActivity.Companion;
                Preconditions.check(webActivity4, StringDecoder.decode(new byte[0], new byte[0]));
                // A null url makes the click do nothing; otherwise the field is copied to a local,
                // checked by Preconditions.checkUrl, and then loaded.
                if (webActivity4.url != null) {
                    WebView webView = (WebView) webActivity4.getBinding().webView;
                    String str = webActivity4.url;
                    Preconditions.checkUrl(str);
                    webView.loadUrl(str);
                    return;
                }
                return;
        }
    }
}
