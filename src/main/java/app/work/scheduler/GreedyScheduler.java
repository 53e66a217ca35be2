/*
 * Decides how to run WorkSpecs. Enqueued specs whose run time lies ahead are posted with a delay
 * through DelayedWorkTracker. Due specs without constraints start at once through the processor's
 * task executor. Due specs with supported constraints go to a WorkConstraintsTracker, which calls
 * back through onAllConstraintsMet or onConstraintsUnmet to start or stop them. The scheduler also
 * registers once as an execution listener so that onExecuted can drop finished work from
 * constraint tracking. constrainedWorkSpecIds is shared by schedule and onExecuted and only
 * changes while lock is held.
 */
package app.work.scheduler;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.work.WorkInfo$State;
import androidx.work.do__2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import workexecutor.TaskExecutor;
import workexecutor.WorkManagerTaskExecutor;

import workcore.Constraints;
import workcore.Logger;

import workprocessing.ExecutionListener;
import workprocessing.Processor;
import workprocessing.Scheduler;

import workconstraints.WorkConstraintsCallback;
import workconstraints.WorkConstraintsTracker;

import workmodel.WorkSpec;

import workutils.SchedulerUtils;
import workutils.StartWorkRunnable;

public final class GreedyScheduler implements Scheduler, WorkConstraintsCallback, ExecutionListener {
    public static final String TAG;
    /**
     * Null until the first schedule or cancel, which computes it once from
     * SchedulerUtils.isEnabled and reuses it afterwards; false makes both calls return without
     * doing anything.
     */
    public Boolean canSchedule;
    public final Context context;
    public DelayedWorkTracker delayedWorkTracker;
    public final Processor processor;
    public final WorkConstraintsTracker workConstraintsTracker;
    /**
     * Guards addExecutionListener so the scheduler is added only once, even though both schedule
     * and cancel try to add it.
     */
    public boolean registeredForExecution;
    /**
     * Holds WorkSpec objects rather than id strings; the whole set is passed to the constraints
     * tracker after every change.
     */
    public final HashSet constrainedWorkSpecIds = new HashSet();
    public final Object lock = new Object();

    static {
        String tagWithPrefix = Logger.tagWithPrefix("GreedyScheduler");
        TAG = tagWithPrefix;
    }

    public GreedyScheduler(Context context, do__2 configuration, TaskExecutor taskExecutor, Processor processor) {
        this.context = context;
        this.processor = processor;
        this.workConstraintsTracker = new WorkConstraintsTracker(context, taskExecutor, this);
        this.delayedWorkTracker = new DelayedWorkTracker(this, configuration.try__4);
    }

    @Override // workprocessing.ExecutionListener
    public final void onExecuted(String workSpecId, boolean needsReschedule) {
        synchronized (this.lock) {
            Iterator it = this.constrainedWorkSpecIds.iterator();
            while (it.hasNext()) {
                WorkSpec workSpec = (WorkSpec) it.next();
                // Only the first spec with a matching id is removed. The break is needed because
                // removing from the set while iterating would make the next iterator call throw
                // ConcurrentModificationException.
                if (workSpec.id.equals(workSpecId)) {
                    Logger get2 = Logger.get();
                    String str = TAG;
                    String.format("Stopping tracking for %s", workSpecId);
                    get2.debug();
                    this.constrainedWorkSpecIds.remove(workSpec);
                    this.workConstraintsTracker.replace(this.constrainedWorkSpecIds);
                    break;
                }
            }
        }
    }

    @Override // workprocessing.Scheduler
    public final boolean isLimited() {
        return false;
    }

    @Override // workprocessing.Scheduler
    public final void cancel(String workSpecId) {
        if (this.canSchedule == null) {
            do__2 configuration = this.processor.configuration;
            this.canSchedule = Boolean.valueOf(SchedulerUtils.isEnabled(this.context, configuration));
        }
        if (!this.canSchedule.booleanValue()) {
            Logger.get().info();
            return;
        }
        if (!this.registeredForExecution) {
            this.processor.executionProcessor.addExecutionListener(this);
            this.registeredForExecution = true;
        }
        Logger get2 = Logger.get();
        String str = TAG;
        String.format("Cancelling work ID %s", workSpecId);
        get2.debug();
        DelayedWorkTracker delayedWorkTracker = this.delayedWorkTracker;
        if (delayedWorkTracker != null) {
            // A deferred start still waiting on the Handler is removed before the work is stopped,
            // so its runnable cannot schedule the cancelled spec again later.
            Runnable remove = (Runnable) delayedWorkTracker.runnables.remove(workSpecId);
            if (remove != null) {
                ((Handler) delayedWorkTracker.configuration.case__3).removeCallbacks(remove);
            }
        }
        this.processor.stopWork(workSpecId);
    }

    @Override // workconstraints.WorkConstraintsCallback
    public final void onAllConstraintsMet(List<String> list) {
        // The list is cast to ArrayList, so the tracker must pass an ArrayList; each id is started
        // through the processor's task executor rather than directly.
        Iterator it = ((ArrayList) list).iterator();
        while (it.hasNext()) {
            String workSpecId = (String) it.next();
            Logger get2 = Logger.get();
            String str = TAG;
            String.format("Constraints met: Scheduling work ID %s", workSpecId);
            get2.debug();
            Processor processor = this.processor;
            ((WorkManagerTaskExecutor) processor.taskExecutor).execute(new StartWorkRunnable(processor, workSpecId, null));
        }
    }

    @Override // workconstraints.WorkConstraintsCallback
    public final void onConstraintsUnmet(List<String> list) {
        // Each id is passed straight to processor.stopWork, not through the task executor as
        // onAllConstraintsMet does.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String workSpecId = (String) it.next();
            Logger get2 = Logger.get();
            String str = TAG;
            String.format("Constraints not met: Cancelling work ID %s", workSpecId);
            get2.debug();
            this.processor.stopWork(workSpecId);
        }
    }

    @Override // workprocessing.Scheduler
    public final void schedule(WorkSpec... workSpecs) {
        if (this.canSchedule == null) {
            do__2 configuration = this.processor.configuration;
            this.canSchedule = Boolean.valueOf(SchedulerUtils.isEnabled(this.context, configuration));
        }
        if (!this.canSchedule.booleanValue()) {
            Logger.get().info();
            return;
        }
        if (!this.registeredForExecution) {
            this.processor.executionProcessor.addExecutionListener(this);
            this.registeredForExecution = true;
        }
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        for (WorkSpec workSpec : workSpecs) {
            long calculateNextRunTime = workSpec.calculateNextRunTime();
            long currentTimeMillis = System.currentTimeMillis();
            // Specs in any state other than ENQUEUED are skipped entirely.
            if (workSpec.state == WorkInfo$State.ENQUEUED) {
                // Not yet due: with a next run time 5000 ms ahead, for example, any earlier
                // runnable for the id is removed and a new one is posted with a delay of about
                // 5000 ms, taken from a fresh clock reading.
                if (currentTimeMillis < calculateNextRunTime) {
                    DelayedWorkTracker delayedWorkTracker = this.delayedWorkTracker;
                    if (delayedWorkTracker != null) {
                        Runnable remove = (Runnable) delayedWorkTracker.runnables.remove(workSpec.id);
                        if (remove != null) {
                            ((Handler) delayedWorkTracker.configuration.case__3).removeCallbacks(remove);
                        }
                        ScheduleWorkRunnable scheduleWorkRunnable = new ScheduleWorkRunnable(delayedWorkTracker, workSpec);
                        delayedWorkTracker.runnables.put(workSpec.id, scheduleWorkRunnable);
                        long currentTimeMillis2 = System.currentTimeMillis();
                        ((Handler) delayedWorkTracker.configuration.case__3).postDelayed(scheduleWorkRunnable, workSpec.calculateNextRunTime() - currentTimeMillis2);
                    }
                } else if (!workSpec.hasConstraints()) {
                    Logger get2 = Logger.get();
                    String str = TAG;
                    String.format("Starting work for %s", workSpec.id);
                    get2.debug();
                    Processor processor2 = this.processor;
                    ((WorkManagerTaskExecutor) processor2.taskExecutor).execute(new StartWorkRunnable(processor2, workSpec.id, null));
                } else {
                    Constraints constraints = workSpec.constraints;
                    // Due specs whose constraints require device idle or content URI triggers are
                    // logged and are neither started nor tracked.
                    if (constraints.requiresDeviceIdle) {
                        Logger get3 = Logger.get();
                        String str2 = TAG;
                        String.format("Ignoring WorkSpec %s, Requires device idle.", workSpec);
                        get3.debug();
                    } else if (constraints.hasContentUriTriggers()) {
                        Logger get4 = Logger.get();
                        String str3 = TAG;
                        String.format("Ignoring WorkSpec %s, Requires ContentUri triggers.", workSpec);
                        get4.debug();
                    } else {
                        hashSet.add(workSpec);
                        hashSet2.add(workSpec.id);
                    }
                }
            }
        }
        // Accepted specs are gathered in local sets first, so the lock is held only for the one
        // addAll and tracker update; the tracker is left alone when no spec needed tracking.
        synchronized (this.lock) {
            if (!hashSet.isEmpty()) {
                Logger get5 = Logger.get();
                String str4 = TAG;
                String.format("Starting tracking for [%s]", TextUtils.join(",", hashSet2));
                get5.debug();
                this.constrainedWorkSpecIds.addAll(hashSet);
                this.workConstraintsTracker.replace(this.constrainedWorkSpecIds);
            }
        }
    }
}
