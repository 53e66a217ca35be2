/*
 * Binds a HistoryInfoEntity's id at index 1 of the delete statement Room compiles from
 * createQuery, so that id alone picks the row to remove.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.android.qrscanner.db.entity.HistoryInfoEntity;

import Utils.StringDecoder;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryInfoDeleteStatement extends EntityDeletionOrUpdateAdapter {
  public HistoryInfoDeleteStatement(RoomDatabase roomDatabase) { super(roomDatabase); }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object object) {
    HistoryInfoEntity entity_object = (HistoryInfoEntity)object;
    statement.bindLong(1,entity_object.getId());
  }

  @Override
  public final String createQuery() { return StringDecoder.decode(new byte[]{}, new byte[]{}); }
}
