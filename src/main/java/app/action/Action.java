/*
 * Abstract database operation holding two integer values; each subclass applies it through execute
 * against the given SQLite database.
 */
package app.action;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Action {

    public final int primary;

    public final int secondary;

    public Action(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public abstract void execute(SupportSQLiteDatabase dbTarget);
}
