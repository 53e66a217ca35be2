/*
 * Holds what GreedyScheduler needs to defer work: the scheduler itself, a configuration whose
 * case__3 is used as a Handler, and a map of pending runnables.
 */
package app.work.scheduler;

import androidx.appcompat.app.native__2;

import java.util.HashMap;

import workcore.Logger;

public final class DelayedWorkTracker {
    public static final String TAG;
    public final native__2 configuration;
    public final GreedyScheduler scheduler;
    /**
     * Keyed by WorkSpec id; schedule removes any earlier runnable for an id before adding a new
     * one, so each id has at most one entry.
     */
    public final HashMap runnables = new HashMap();

    static {
        String tagWithPrefix = Logger.tagWithPrefix("DelayedWorkTracker");
        TAG = tagWithPrefix;
    }

    public DelayedWorkTracker(GreedyScheduler scheduler, native__2 configuration) {
        this.scheduler = scheduler;
        this.configuration = configuration;
    }
}
