/*
 * Binds typed values to the 1-based parameters of a SQL statement in one of two modes chosen by
 * try__4: mode 0 records each value in a List held in case__3, and any other mode binds it
 * straight onto an Android SQLiteProgram held there. Every bind method and close switch on the
 * same field, so case__3 must hold the type that matches the mode. The constructor shown sets mode
 * 1 with a program.
 */
package androidx.room;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

public class const__2 implements g.for__2 {
    /**
     * Mode tag: 0 means case__3 is a List, anything else means it is a SQLiteProgram.
     */
    public final int try__4;
    public Object case__3;

    public const__2(SQLiteProgram prog) {
        this.try__4 = 1;
        this.case__3 = prog;
    }

    // Stores the value at a 1-based index, growing the list with nulls as needed
    public final void do__5(int index, Object obj) {
        // Position index-1 in the list matches SQLite's 1-based parameter index.
        if (index - 1 >= ((List) this.case__3).size()) {
            // Example: a list of size 1 and index 4 adds nulls at positions 1, 2 and 3, giving
            // size 4, so set(3, obj) cannot go out of range.
            for (int size = ((List) this.case__3).size(); size <= index - 1; size++) {
                ((List) this.case__3).add(null);
            }
        }
        ((List) this.case__3).set(index - 1, obj);
    }

    @Override
    public final void break__3(int index, String value) {
        // Mode 0 only records the string; other modes pass the same 1-based index to SQLite.
        switch (this.try__4) {
            case 0:
                do__5(index, value);
                return;
            default:
                ((SQLiteProgram) this.case__3).bindString(index, value);
                return;
        }
    }

    @Override
    public final void j(int index) {
        switch (this.try__4) {
            case 0:
                // A null is stored as a real list entry, so the values at later indexes keep their
                // positions.
                do__5(index, null);
                return;
            default:
                ((SQLiteProgram) this.case__3).bindNull(index);
                return;
        }
    }

    @Override
    public final void extends__3(int index, long value) {
        switch (this.try__4) {
            case 0:
                // The long is boxed because the list holds objects.
                do__5(index, Long.valueOf(value));
                return;
            default:
                ((SQLiteProgram) this.case__3).bindLong(index, value);
                return;
        }
    }

    @Override
    public final void throw__3(int index, double value) {
        switch (this.try__4) {
            case 0:
                do__5(index, Double.valueOf(value));
                return;
            default:
                ((SQLiteProgram) this.case__3).bindDouble(index, value);
                return;
        }
    }

    @Override
    public final void volatile__3(int index, byte[] value) {
        switch (this.try__4) {
            case 0:
                do__5(index, value);
                return;
            default:
                ((SQLiteProgram) this.case__3).bindBlob(index, value);
                return;
        }
    }

    @Override
    public final void close() {
        // In list mode there is nothing to release; otherwise the program is closed.
        switch (this.try__4) {
            case 0:
                return;
            default:
                ((SQLiteProgram) this.case__3).close();
                return;
        }
    }
}
