/*
 * Runs when a delayed start posted by GreedyScheduler.schedule comes due. It hands its single
 * WorkSpec back to that scheduler's schedule, which decides again whether to start, track or defer
 * it.
 */
package app.work.scheduler;

import workcore.Logger;

import workmodel.WorkSpec;

public final class ScheduleWorkRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public ScheduleWorkRunnable(DelayedWorkTracker tracker, WorkSpec workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        Logger get2 = Logger.get();
        String str = DelayedWorkTracker.TAG;
        String.format("Scheduling work %s", this.workSpec.id);
        get2.debug();
        this.tracker.scheduler.schedule(this.workSpec);
    }
}
