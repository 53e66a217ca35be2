/*
 * Binds an updated history entity to the update statement, reusing the insert adapter's bindings
 * for its columns.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.android.qrscanner.db.entity.HistoryInfoEntity;

import Utils.StringDecoder;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Updates a history row by its id (written from InfoDaoImpl, which names it; its statement text is hidden like its
 * siblings'): the row's columns bind as the insert adapter binds them, then the id of the WHERE clause.
 */
public final class HistoryInfoUpdater extends EntityDeletionOrUpdateAdapter {
  private final HistoryInfoInsertAdapter columns;

  public HistoryInfoUpdater(RoomDatabase roomDatabase) {
    super(roomDatabase);
    // A second adapter over the same database is created only to borrow its bind method.
    columns = new HistoryInfoInsertAdapter(roomDatabase);
  }

  @Override
  public final String createQuery() { return StringDecoder.decode(new byte[]{},
      new byte[]{}); }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object object) {
    columns.bind(statement, object);
    // The id takes placeholder 12, so the column bindings must stay below index 12 or one of them
    // would be overwritten.
    statement.bindLong(12, ((HistoryInfoEntity) object).getId());
  }
}
