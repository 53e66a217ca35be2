/*
 * Borrows a statement, binds one entity through try__4, runs it and returns const__3's int result,
 * giving the statement back even when binding throws.
 */
package androidx.room;

public abstract class else__2<T> extends import__2 {
    public abstract void try__4(g.try__2 statement, T entity);

    public else__2(RoomDatabase database) {
        super(database);
    }

    public final int case__3(T entity) {
        g.try__2 statement = do__5();
        try {
            try__4(statement, entity);
            return statement.const__3();
        } finally {
            new__4(statement);
        }
    }
}
