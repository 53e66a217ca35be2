/*
 * Builds a javascript: URL that calls a named function on window.omidBridge with the given
 * arguments, then loads it into a web view. The call is guarded so nothing runs when the bridge
 * object is undefined. The URL is loaded directly when already on the web view's handler thread or
 * when the view has no handler. Otherwise it is posted as a WebViewLoadTask. publishMediaEvent
 * wraps this for media events, adding the data object only when present.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

public final class OmidBridge
{
	public static OmidBridge instance = new OmidBridge();
	
	public final void callBridge(WebView webView, String eventName, Object... params)
	{
		if (webView != null)
		{
			final StringBuilder builder = new StringBuilder(128);
			
			builder.append("javascript: if(window.omidBridge!==undefined){omidBridge.")
					.append(eventName)
					.append("(");
					
					final int length = params.length;
					
					if (length > 0)
					{
						for (Object param : params)
						{
							// A null argument becomes an empty string literal, and a non-string
							// uses its toString form. Strings starting with { are inserted raw as
							// JSON, and other strings are wrapped in double quotes. For example,
							// ("setState", "foregrounded") produces
							// omidBridge.setState("foregrounded").
							if (param == null)
							{
								builder.append('"').append('"');
							}
							else if (!(param instanceof String))
							{
								builder.append(param);
							}
							else
							{
								final String string = param.toString();
								
								if (string.startsWith("{"))
								{
									builder.append(string);
								}
								else
								{
									builder.append('"').append(string).append('"');
								}
							}
							
							builder.append(",");
						}
						
						// Remove last comma.
						builder.setLength(builder.length() - 1);
					}
					
					builder.append(")}");
					
					String urlString = builder.toString();
					final Handler webViewHandler = webView.getHandler();
					// Compares loopers so that loadUrl runs on the thread owning the web view. A
					// view with no handler, such as one not attached to a window, is loaded
					// inline.
					if (webViewHandler != null && Looper.myLooper() != webViewHandler.getLooper())
					{
						webViewHandler.post(new WebViewLoadTask(webView, urlString));
					}
					else
					{
						webView.loadUrl(urlString);
					}
		}
				}
				
				public final void publishMediaEvent(WebView webView, String eventName, JSONObject data)
				{
					// A JSONObject is not a String, so callBridge appends its toString form as a
					// raw object literal.
					if (data != null)
					{
						this.callBridge(webView, "publishMediaEvent",
								eventName, data);
					}
					else
					{
						this.callBridge(webView, "publishMediaEvent", eventName);
					}
				}
}
