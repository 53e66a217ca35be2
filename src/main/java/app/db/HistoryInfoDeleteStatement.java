package app.db;

import androidx.room.RoomDatabase;
import androidx.room.try__2;

import app.android.qrscanner.db.entity.HistoryInfoEntity;

import Utils.StringDecoder;

import app.render.SqliteStatement;

public final class HistoryInfoDeleteStatement extends try__2 {
  public HistoryInfoDeleteStatement(RoomDatabase roomDatabase) { super(roomDatabase); }

  @Override
  public final void new__4(SqliteStatement statement, Object object) {
    HistoryInfoEntity entity_object = (HistoryInfoEntity)object;
    statement.bindLong(1,entity_object.getId());
  }

  @Override
  public final String if__4() { return StringDecoder.decode(new byte[]{}, new byte[]{}); }
}
