/*
 * Immutable record pairing a view, held through a ViewReference, with the view's canonical class
 * name and a state callback. The session id is always null.
 */
package app.webview;

import android.view.View;

import com.ads.measurement.library.session.model.ViewCallback;

import app.reference.ViewReference;

public final class AdViewInfo
{
	public AdViewInfo(View view, ViewCallback stateListener)
	{
		this.viewRef = new ViewReference(view);
		this.viewClassName = view.getClass().getCanonicalName();
		this.callback = stateListener;
		this.sessionId = null;
	}
	public final ViewReference viewRef;
	public final String viewClassName;
	public final ViewCallback callback;
	public final String sessionId;
}
