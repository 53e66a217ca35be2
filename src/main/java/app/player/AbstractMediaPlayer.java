/*
 * Base class for player implementations that forwards buffering percentages to the listeners
 * registered on its parent, and holds public handle fields for the parent, surface, display,
 * source and callbacks.
 */
package app.player;

import java.lang.ref.WeakReference;

import app.ads.support.AdsUtils;
import video.VideoPlayer;

public abstract class AbstractMediaPlayer implements PlayerHandles {
	public boolean started = false;
	public Player parent;
	
	public Listener listener;
	public Proxy bufferingProxy;
	public Surface surface;
	public Display display;
	public Source handle;
	public Callback source;
	
	public final void notifyOnBufferingUpdate(int percent) {
		try {
			if(parent == null) {
				return;
			}
			// The cast expects the parent to be an ItemClickListener. A mismatch, like any
			// listener failure, is caught and logged below rather than thrown.
			ItemClickListener p = (ItemClickListener) parent;
			// Only the player currently attached to the proxy reports buffering progress
			if(p.player == this) {
				for(WeakReference<VideoPlayer.PlayerListener> l : p.listeners) {
					if(l == null) {
						continue;
					}
					// Listeners are held weakly, so references whose listener is gone are skipped.
					if(l.get() == null) {
						continue;
					}
					l.get().onBufferingUpdate(p, percent);
				}
			}
		} catch(Throwable t) {
			AdsUtils.logErrorThrowable("AbstractMediaPlayer", "AbstractMediaPlayer.notifyOnBufferingUpdate error: ", t);
		}
	}
}
