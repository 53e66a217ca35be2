package app.callbacks;

import app.android.qrs.NativeLib;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class WorkerTask implements Runnable {
    public static final WorkerTask IDLE = new WorkerTask(0);
    public static final WorkerTask PAUSED = new WorkerTask(1);
    public static final WorkerTask READY = new WorkerTask(2);
    public static final WorkerTask REPORTING = new WorkerTask(3);
    public static final WorkerTask FINISHED = new WorkerTask(4);

    public final int mode;

    public WorkerTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Modes 0 to 2 do nothing when run.
            case 0:   // IDLE
            case 1:   // PAUSED
            case 2:   // READY
                break;
            case 3:   // REPORTING
                NativeLib.qrsCheckReport();
                break;
            // Any mode other than 0 to 3 lands here, not only 4, so a task built with mode 7 also
            // runs this call.
            default:  // FINISHED
                AlarmManagerSchedulerBroadcastReceiver.do__4();
        }
    }
}
