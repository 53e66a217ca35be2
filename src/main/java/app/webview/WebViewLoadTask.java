/*
 * Runnable that loads a stored javascript URL into a web view, letting the load be posted to the
 * web view's handler thread.
 */
package app.webview;

import android.webkit.WebView;

public final class WebViewLoadTask implements Runnable
{
	public final WebView webView;
	public final String script;
	
	public WebViewLoadTask(WebView webView, String script)
	{
		this.webView = webView;
		this.script = script;
	}
	
	@Override
	public final void run()
	{
		this.webView.loadUrl(this.script);
	}
}
