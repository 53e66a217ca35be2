/*
 * Caches one compiled statement for the SQL text from for__4 and lends it to one caller at a time.
 * do__5 hands out the cached statement when the do__5 flag was clear, or a freshly compiled one
 * when it is busy, and new__4 clears the flag only when the cached one comes back.
 */
package androidx.room;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class import__2 {
    public abstract String for__4();

    /**
     * volatile, so a statement compiled on one thread is seen by the next thread that takes the
     * flag.
     */
    public volatile g.try__2 for__4;
    /**
     * Set while the cached statement is lent out.
     */
    public final AtomicBoolean do__5 = new AtomicBoolean(false);
    public final RoomDatabase if__4;

    public import__2(RoomDatabase database) {
        this.if__4 = database;
    }

    public final g.try__2 if__4() {
        String query = for__4();
        RoomDatabase roomDatabase = this.if__4;
        // Both database checks run before the SQL is compiled on the open database.
        roomDatabase.do__5();
        roomDatabase.if__4();
        return roomDatabase.for__4.protected__3().super__3(query);
    }

    // Hands out the cached statement while it is free, otherwise compiles a new one
    public final g.try__2 do__5() {
        this.if__4.do__5();
        g.try__2 statement;
        // The compareAndSet lets only one caller win the cached statement; others compile their
        // own.
        if (this.do__5.compareAndSet(false, true)) {
            if (this.for__4 == null) {
                this.for__4 = if__4();
            }
            statement = this.for__4;
        } else {
            statement = if__4();
        }
        return statement;
    }

    public final void new__4(g.try__2 statement) {
        // Fresh statements given back here leave the flag unchanged.
        if (statement == this.for__4) {
            this.do__5.set(false);
        }
    }
}
