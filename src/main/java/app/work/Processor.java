package app.work;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundService;

import app.executor.DefaultTaskExecutor;
import app.executor.TaskExecutor;
import app.foreground.ForegroundProcessor;
import app.futures.ResultFuture;
import app.utils.WakeLocks;
import app.workapi.ForegroundInfo;
import app.workapi.Logger;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * A processor (or orchestrator) of {@link WorkSpec}s.
 */
public final class Processor implements ExecutionListener, ForegroundProcessor {

    public static final String TAG = Logger.tagWithPrefix("Processor");

    public Context context;
    public androidx.work.do_ configuration;
    public TaskExecutor workTaskExecutor;
    public WorkDatabase workDatabase;
    public HashMap<String, WorkerWrapper> enqueuedWorkMap;
    public HashMap<String, WorkerWrapper> foregroundWorkMap;
    public List<Scheduler> schedulers;
    public HashSet<String> cancelledIds;
    public final ArrayList<ExecutionListener> executionListeners;

    // Created lazily when work first moves to the foreground and released once no work is
    // left in the foreground.
    public @Nullable
    PowerManager.WakeLock foregroundLock;
    public final Object lock;

    public Processor(
            @NonNull Context context,
            @NonNull androidx.work.do_ configuration,
            @NonNull TaskExecutor workTaskExecutor,
            @NonNull WorkDatabase workDatabase,
            @NonNull List<Scheduler> schedulers) {
        this.context = context;
        this.configuration = configuration;
        this.workTaskExecutor = workTaskExecutor;
        this.workDatabase = workDatabase;
        this.enqueuedWorkMap = new HashMap<>();
        this.foregroundWorkMap = new HashMap<>();
        this.schedulers = schedulers;
        this.cancelledIds = new HashSet<>();
        this.executionListeners = new ArrayList<>();
        this.foregroundLock = null;
        this.lock = new Object();
    }

    /**
     * @param which Id of the WorkSpec to stop.
     * @return {@code true} if the {@link WorkerWrapper} was stopped.
     */
    public final boolean stopBackgroundWork(@NonNull String which) {
        WorkerWrapper wrapper;
        synchronized (lock) {
            String.format("Processor stopping background work %s", which);
            Logger.get().debug();
            // non-foreground work
            wrapper = enqueuedWorkMap.remove(which);
            return interruptWork(which, wrapper);
        }
    }

    /**
     * @param id Id of the WorkSpec to stop.
     * @return {@code true} if the {@link WorkerWrapper} was stopped.
     */
    public final boolean stopForegroundWork(@NonNull String id) {
        WorkerWrapper wrapper;
        synchronized (lock) {
            String.format("Processor stopping foreground work %s", id);
            Logger.get().debug();
            // foreground work
            wrapper = foregroundWorkMap.remove(id);
            return interruptWork(id, wrapper);
        }
    }

    /**
     * Adds an {@link ExecutionListener}.
     *
     * @param executionListener The {@link ExecutionListener} to add
     */
    public final void addExecutionListener(@NonNull ExecutionListener executionListener) {
        synchronized (lock) {
            executionListeners.add(executionListener);
        }
    }

    /**
     * Removes a registered {@link ExecutionListener}.
     *
     * @param executionListener The {@link ExecutionListener} to remove
     */
    public final void removeExecutionListener(@NonNull ExecutionListener executionListener) {
        synchronized (lock) {
            executionListeners.remove(executionListener);
        }
    }

    /**
     * Starts a piece of work.
     * <p>
     * The wrapper is put into {@code enqueuedWorkMap} before it is handed to the background
     * executor.
     *
     * @param id The work id to execute.
     * @param runtimeExtras the {@link WorkerParameters.do_}
     * @return {@code true} if the {@link WorkerWrapper} was enqueued
     */
    public final boolean startWork(
            @NonNull String id,
            @Nullable WorkerParameters.do_ runtimeExtras) {

        WorkerWrapper workWrapper;
        synchronized (lock) {
            if (isEnqueued(id)) {
                String.format("Work %s is already enqueued for processing", id);
                Logger.get().debug();
                return false;
            }
            WorkerWrapper.Builder builder =
                    new WorkerWrapper.Builder(
                            context,
                            configuration,
                            workTaskExecutor,
                            this,
                            workDatabase,
                            id);
            builder.schedulers = schedulers;
            if (runtimeExtras != null) {
                builder.runtimeExtras = runtimeExtras;
            }
            workWrapper = new WorkerWrapper(builder);
            ResultFuture<Boolean> future = workWrapper.future;
            future.addListener(
                    new ExecutionCompletion(this, id, future),
                    ((DefaultTaskExecutor) workTaskExecutor).mainThreadExecutor);

            enqueuedWorkMap.put(id, workWrapper);
        }
        ((DefaultTaskExecutor) workTaskExecutor).backgroundExecutor
                .execute(workWrapper);
        String.format("%s: processing %s", getClass().getSimpleName(), id);
        Logger.get().debug();

        return true;
    }

    /**
     * Checks to see if the work is currently enqueued (ie: {@link WorkerWrapper} is in either
     * {@code enqueuedWorkMap} or {@code foregroundWorkMap}
     *
     * @param workSpecId the Work id to check
     * @return true if it is enqueued
     */
    public final boolean isEnqueued(@NonNull String workSpecId) {
        synchronized (lock) {
            return enqueuedWorkMap.containsKey(workSpecId) || foregroundWorkMap.containsKey(
                    workSpecId);
        }
    }

    /**
     * Callback when a {@link WorkerWrapper} is done executing.
     *
     * @param workSpecId The {@link WorkSpec} identifier.
     * @param needsReschedule whether the work needs to be rescheduled
     */
    @Override
    public final void onExecuted(@NonNull String workSpecId, boolean needsReschedule) {
        synchronized (lock) {
            enqueuedWorkMap.remove(workSpecId);
            String.format(
                    "%s %s executed; reschedule = %s",
                    getClass().getSimpleName(),
                    workSpecId,
                    needsReschedule);
            Logger.get().debug();
            for (ExecutionListener executionListener : executionListeners) {
                executionListener.onExecuted(workSpecId, needsReschedule);
            }
        }
    }

    /**
     * Stops the {@link SystemForegroundService} when no work is running in the foreground.
     */
    public final void stopForegroundService() {
        synchronized (lock) {
            // Only stop the foreground service if we have no WorkSpecs marked as running
            // in the foreground.
            if (foregroundWorkMap.isEmpty()) {
                Intent intent = new Intent(context, SystemForegroundService.class);
                intent.setAction("ACTION_STOP_FOREGROUND");
                try {
                    // The service stops itself when it receives the stop action.
                    context.startService(intent);
                } catch (Throwable throwable) {
                    Logger.get().error(throwable);
                }
                if (foregroundLock != null) {
                    foregroundLock.release();
                    foregroundLock = null;
                }
            }
        }
    }

    /**
     * Attempts to move this {@link WorkSpec} to the foreground.
     *
     * @param workSpecId         The {@link WorkSpec#id} to run in the foreground
     * @param foregroundInfo The {@link ForegroundInfo} for running this {@link WorkSpec} in the
     *                       foreground
     */
    public final void startForeground(
            @NonNull String workSpecId,
            @NonNull ForegroundInfo foregroundInfo) {
        synchronized (lock) {
            String.format("Moving WorkSpec (%s) to the foreground", workSpecId);
            Logger.get().info();
            WorkerWrapper workWrapper = enqueuedWorkMap.remove(workSpecId);
            if (workWrapper != null) {
                if (foregroundLock == null) {
                    // Acquire a wake lock and hold it until no work is left in the foreground.
                    foregroundLock = WakeLocks.newWakeLock(context, "ProcessorForegroundLck");
                    foregroundLock.acquire();
                }
                foregroundWorkMap.put(workSpecId, workWrapper);

                // Start the service in foreground.
                Intent intent = androidx.work.impl.foreground.do_.new__4(
                        context,
                        workSpecId,
                        foregroundInfo);
                ContextCompat.startForegroundService(context, intent);
            }
        }
    }

    /**
     * Stops the {@link WorkerWrapper} for the given id.
     *
     * @param workSpecId The {@link WorkSpec} id to stop
     * @param workerWrapper The {@link WorkerWrapper} associated with the {@link WorkSpec}
     * @return {@code true} if a {@link WorkerWrapper} was given
     */
    public static boolean interruptWork(String workSpecId, WorkerWrapper workerWrapper) {
        // Marks the wrapper as interrupted, cancels its future and stops the worker unless the
        // future was already done.
        if (workerWrapper != null) {
            workerWrapper.interrupted = true;
            workerWrapper.onInterrupted();
            Future running = workerWrapper.workFuture;
            boolean cancelled = false;
            if (running != null) {
                cancelled = running.isDone();
                workerWrapper.workFuture.cancel(true);
            }
            ListenableWorker worker = workerWrapper.worker;
            if (worker == null || cancelled) {
                String.format("WorkSpec %s is already done. Not interrupting.",
                        workerWrapper.workSpec);
                Logger.get().debug();
            } else {
                worker.stop();
            }

            String.format("WorkerWrapper interrupted for %s", workSpecId);
            Logger.get().debug();
            return true;
        } else {
            String.format("WorkerWrapper could not be found for %s", workSpecId);
            Logger.get().debug();
            return false;
        }
    }

    public static final class ExecutionCompletion implements Runnable {

        @NonNull
        public ExecutionListener processor;
        @NonNull
        public String workSpecId;
        @NonNull
        public ListenableFuture<Boolean> future;

        public ExecutionCompletion(
                @NonNull ExecutionListener processor,
                @NonNull String workSpecId,
                @NonNull ListenableFuture<Boolean> future) {

            this.processor = processor;
            this.workSpecId = workSpecId;
            this.future = future;
        }

        @Override
        public final void run() {
            boolean needsReschedule;
            try {
                needsReschedule = future.get();
            } catch (InterruptedException | ExecutionException exception) {
                // Worker execution failed.
                needsReschedule = true;
            }
            processor.onExecuted(workSpecId, needsReschedule);
        }
    }
}
