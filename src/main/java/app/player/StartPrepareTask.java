/*
 * Runnable that posts message 104, labelled OP_PREPARE_ASYNC in its log, to the owner's handler.
 */
package app.player;

import android.os.Handler;

import app.ads.support.AdsUtils;

public final class StartPrepareTask implements Runnable {
	public final ItemClickListener owner;

	public StartPrepareTask(final ItemClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		final Handler h = owner.handler;
		// With no handler, the task does nothing and logs nothing.
		if(h != null) {
			h.sendEmptyMessage(104);
			AdsUtils.logDebug("[video] MediaPlayerProxy#start first play prepare invoke ! sendMsg --> OP_PREPARE_ASYNC");
		}
	}
}
