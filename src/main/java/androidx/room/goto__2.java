/*
 * Borrows a statement, binds one entity through try__4 and executes it with w; case__3 drops w's
 * long result, else__3 returns it, and both give the statement back in finally.
 */
package androidx.room;

public abstract class goto__2<T> extends import__2 {
    public abstract void try__4(g.try__2 statement, T t);

    public goto__2(RoomDatabase database) {
        super(database);
    }

    public final void case__3(T entity) {
        g.try__2 stmt = do__5();
        try {
            try__4(stmt, entity);
            stmt.w();
        } finally {
            new__4(stmt);
        }
    }

    public final long else__3(T entity) {
        g.try__2 stmt = do__5();
        try {
            try__4(stmt, entity);
            return stmt.w();
        } finally {
            new__4(stmt);
        }
    }
}
