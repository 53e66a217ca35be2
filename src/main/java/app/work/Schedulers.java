/*
 * Reads two sets of eligible work specs, a limited one and a full one, and marks every spec in the
 * limited set with the same timestamp. This work runs between for__4 and const__3 on the database.
 * After const__3 has run, schedulers whose isEnabled is true get the limited set and all others
 * get the full set.
 */
package app.work;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpec;
import app.model.WorkSpecDao;
import app.model.WorkSpecQueryDao;
import app.workapi.Logger;

import java.util.List;

/**
 * Hands eligible {@link WorkSpec}s to the {@link Scheduler}s.
 */
public final class Schedulers {

    public static final String TAG = Logger.tagWithPrefix("Schedulers");

    public static void scheduleWork(
            androidx.work.do_ configuration,
            @NonNull WorkDatabase workDatabase,
            List<Scheduler> schedulers) {
        // With no schedulers it returns before touching the database, so nothing is marked
        // scheduled.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.switch__3();
        List<WorkSpec> eligibleWorkSpecs;
        List<WorkSpec> allEligibleWorkSpecs;

        workDatabase.for__4();
        // const__3 sits in finally, so it runs even if a query or update throws, and then nothing
        // is dispatched.
        try {
            int limit = configuration.goto__3;
            WorkSpecQueryDao queryDao = (WorkSpecQueryDao) workSpecDao;
            eligibleWorkSpecs = queryDao.getEligibleWorkSpecs(limit);
            allEligibleWorkSpecs = queryDao.getAllEligibleWorkSpecs();

            // Only the limited set is marked. Specs that appear only in the full set keep their
            // state here.
            if (eligibleWorkSpecs.size() > 0) {
                long now = System.currentTimeMillis();

                // Mark the eligible workSpecs as scheduled.
                for (WorkSpec workSpec : eligibleWorkSpecs) {
                    queryDao.markWorkSpecScheduled(workSpec.id, now);
                }
            }
            workDatabase.throw__3();
        } finally {
            workDatabase.const__3();
        }

        // Dispatch happens after const__3, outside the database calls.
        if (eligibleWorkSpecs.size() > 0) {
            WorkSpec[] eligibleArray =
                    eligibleWorkSpecs.toArray(new WorkSpec[eligibleWorkSpecs.size()]);
            // Delegate to the underlying schedulers.
            for (Scheduler scheduler: schedulers) {
                if (scheduler.isEnabled()) {
                    // Every enabled scheduler gets the same array instance.
                    scheduler.schedule(eligibleArray);
                }
            }
        }

        // All eligible workSpecs go to the schedulers that are not given the limited set.
        if (allEligibleWorkSpecs.size() > 0) {
            // If 2 specs come back for the limit and 5 come back in the full set, enabled
            // schedulers get 2 and the others get 5.
            WorkSpec[] allEligibleArray =
                    allEligibleWorkSpecs.toArray(new WorkSpec[allEligibleWorkSpecs.size()]);
            for (Scheduler scheduler: schedulers) {
                if (!scheduler.isEnabled()) {
                    scheduler.schedule(allEligibleArray);
                }
            }
        }
    }
}
