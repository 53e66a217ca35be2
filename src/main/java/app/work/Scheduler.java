package app.work;

import androidx.annotation.NonNull;

import androidx.work.impl.model.WorkSpec;

/**
 * An interface that is responsible for scheduling {@link WorkSpec}s.
 */
public interface Scheduler {

    /**
     * @return true if {@link Schedulers} should hand this scheduler only the eligible
     * work specs, false if it should hand it all eligible work specs.
     */
    boolean isEnabled();

    /**
     * Schedules work for execution.
     *
     * @param workSpecs One or more {@link WorkSpec}s to schedule
     */
    void schedule(@NonNull WorkSpec... workSpecs);

    /**
     * Cancels the execution of the scheduled work.
     *
     * @param workSpecId identifier for the {@link WorkSpec} scheduled for cancellation
     */
    void cancel(@NonNull String workSpecId);
}
