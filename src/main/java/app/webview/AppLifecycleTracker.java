/*
 * Derives foreground or background state from activity start and stop callbacks and pushes each
 * change to every registered tracker's web view. Starting any activity marks the app foreground.
 * Stopping one marks it background only when the process is below foreground importance and no
 * attached active tracker's view has window focus. setBackground acts only on a real change and
 * only once started is true; it then notifies trackers and, if a listener is set, starts the frame
 * scheduler or cancels its pending frame callback. The remaining lifecycle callbacks do nothing.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.adsession.Tracker;
import app.scheduler.FrameScheduler;
import app.state.TrackerState;

public final class AppLifecycleTracker implements
		Application.ActivityLifecycleCallbacks
{
	/**
	 * Starts false, so the first foreground report counts as no change.
	 */
	public boolean background;
	/**
	 * Until this is true, changes to background are recorded but no tracker or scheduler is told.
	 */
	public boolean started;
	public ForegroundListener listener;
	
	public final void setBackground(boolean isBackground)
	{
		// Repeated reports of the same state stop here, so trackers see only transitions.
		if (this.background != isBackground)
		{
			this.background = isBackground;
			
			if (this.started)
			{
				this.notifyTrackers();
				
				if (this.listener != null)
				{
					if (!isBackground)
					{
						FrameScheduler.instance.start();
					}
					else
					{
						// Stop the pending frame callbacks.
						Handler handler = FrameScheduler.handler;
						// Clearing the handler after removing the callback means a second
						// background transition finds it null and skips the removal.
						if (handler != null)
						{
							handler.removeCallbacks(FrameScheduler.frameRunnable);
							FrameScheduler.handler = null;
						}
					}
				}
			}
		}
	}
	
	public final void notifyTrackers()
	{
		final boolean foreground = !this.background;
		
		for(Tracker tracker : TrackerRegistry.instance.getTrackers())
		{
			TrackerState state = tracker.state;
			
			// Skips trackers whose referenced view is gone, since there is nothing to message.
			if (state.viewReference.get() != null)
			{
				// For example, with background false the bridge call becomes
				// setState("foregrounded").
				String mediaState = foreground ? "foregrounded" : "backgrounded";
				
				OmidBridge.instance.callBridge(state.getWebView(),
						"setState", mediaState);
			}
		}
	}
	
	@Override
	public final void onActivityStarted(Activity activity)
	{
		this.setBackground(false);
	}
	
	@Override
	public final void onActivityStopped(Activity activity)
	{
		final ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(appProcessInfo);
		
		// Any importance other than IMPORTANCE_FOREGROUND counts as background here.
		boolean appBackground = appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		boolean notFocused = true;
		
		for(Tracker tracker : TrackerRegistry.instance.getActiveTrackers())
		{
			if (!tracker.isAttached())
			{
				continue;
			}

            View view = tracker.getView();
			
			// One focused view among the attached trackers keeps the app treated as foreground
			// even after this activity stops.
			if ((view != null) && view.hasWindowFocus())
			{
				notFocused = false;
			}
		}
		
		this.setBackground(appBackground && notFocused);
	}
	
	public interface ForegroundListener
	{
	}
	
	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		
	}
	
	@Override
	public final void onActivityResumed(Activity activity)
	{
		
	}
	
	@Override
	public final void onActivityPaused(Activity activity)
	{
		
	}
	
	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
		
	}
	
	@Override
	public final void onActivityDestroyed(Activity activity)
	{
		
	}
	
	@SuppressLint("StaticFieldLeak")
	public static AppLifecycleTracker instance = new AppLifecycleTracker();
}
