/*
 * Process-wide singleton exposing a mutable application Context field that callers set and read
 * through instance.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder
{
	public Context appContext;
	
	@SuppressLint("StaticFieldLeak")
	public static AppContextHolder instance = new AppContextHolder();
}
