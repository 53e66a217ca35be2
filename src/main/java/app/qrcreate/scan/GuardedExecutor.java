/*
 * Forwards tasks to a delegate executor, wrapping each in a GuardedRunnable tied to this executor,
 * and silently drops tasks once shutdownFlag is set; the flag starts false.
 */
package app.qrcreate.scan;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import executors.GuardedRunnable;

public final class GuardedExecutor implements Executor {
    public final Executor delegate;
    public final AtomicBoolean shutdownFlag = new AtomicBoolean();

    public GuardedExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable command) {
        if (this.shutdownFlag.get()) {
            return;
        }
        this.delegate.execute(new GuardedRunnable(this, command, 12));
    }
}
