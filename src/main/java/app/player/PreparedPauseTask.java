/*
 * Runnable that pauses the owner's media player and then records the owner's new state.
 */
package app.player;

import app.ads.support.AdsUtils;

public final class PreparedPauseTask implements Runnable {
	public final ItemClickListener owner;

	public PreparedPauseTask(final ItemClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			// If the player is not a Handle, this throws and the owner's state stays unchanged.
			final Handle h = (Handle) owner.player;
			h.mediaPlayer.pause();
			owner.state = 207;
			owner.paused = false;
		} catch(Throwable t) {
			AdsUtils.logDebugThrowable("onPrepared error: ", t);
		}
	}
}
