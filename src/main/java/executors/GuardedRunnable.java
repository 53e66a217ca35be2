/*
 * Wraps a command in a check of its executor's shutdown flag.
 */
package executors;

import app.qrcreate.scan.GuardedExecutor;

/** A command handed to a {@link GuardedExecutor}: it runs only while the executor has not been shut down. */
public final class GuardedRunnable implements Runnable {
    private final GuardedExecutor executor;
    private final Runnable command;

    public GuardedRunnable(GuardedExecutor executor, Runnable command, int kind) {
        this.executor = executor;
        this.command = command;
    }

    @Override
    public void run() {
        // The flag is read when the command runs, not when it is queued, so a command queued
        // before shutdown is still dropped.
        if (!executor.shutdownFlag.get()) {
            command.run();
        }
    }
}
