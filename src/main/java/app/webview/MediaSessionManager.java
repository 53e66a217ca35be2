/*
 * Lazily created singleton holding a clock, a Preconditions instance, a tracker registry, a frame
 * state and a volume starting at 0. getInstance builds it on the first call with a new Clock and
 * Preconditions. The registry and frame state are left null for callers to assign.
 */
package app.webview;

import app.ads.support.Clock;

import app.frame.FrameListener;
import app.frame.FrameState;

import util.Preconditions;

public final class MediaSessionManager implements FrameListener,
		AppLifecycleTracker.ForegroundListener
{
	public MediaSessionManager(Preconditions encoder, Clock clock)
	{
		this.volume = 0.0F;
		this.encoder = encoder;
		this.clock = clock;
	}
	
	public final Clock clock;
	public final Preconditions encoder;
    public TrackerRegistry trackerRegistry;
	
	public static MediaSessionManager instance;
	
	public static MediaSessionManager getInstance()
	{
		if (instance == null)
		{
			Clock clock = new Clock();
			Preconditions encoder = new Preconditions();
			instance = new MediaSessionManager(encoder, clock);
		}
		
		return instance;
	}
	
	public FrameState listener;
	public float volume;
}
