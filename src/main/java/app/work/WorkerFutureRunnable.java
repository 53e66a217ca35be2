/*
 * Runnable that synchronizes on the worker's case__3 field. Under that lock, it calls for__4 when
 * else__3 is true, and otherwise passes the stored future to catch__3 on goto__3.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public final class WorkerFutureRunnable implements Runnable {
  public final ConstraintTrackingWorker worker;
  public final ListenableFuture future;

  @Override
  public final void run() {
    synchronized (this.worker.case__3) {
      if (this.worker.else__3) {
        this.worker.for__4();
      } else {
        this.worker.goto__3.catch__3(this.future);
      }
    }
  }

  public WorkerFutureRunnable(ConstraintTrackingWorker worker, ListenableFuture future) {
    this.worker = worker;
    this.future = future;
  }
}
