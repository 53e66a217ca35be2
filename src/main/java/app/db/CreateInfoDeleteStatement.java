package app.db;

import androidx.room.RoomDatabase;
import androidx.room.try__2;

import app.android.qrscanner.db.entity.CreateInfoEntity;

import Utils.StringDecoder;

import app.render.SqliteStatement;

public final class CreateInfoDeleteStatement extends try__2 {
  public CreateInfoDeleteStatement(RoomDatabase roomDatabase) { super(roomDatabase); }

  @Override
  public final void new__4(SqliteStatement statement, Object object) {
    CreateInfoEntity entity_object = (CreateInfoEntity)object;
    statement.bindLong(1,entity_object.getId());
  }

  @Override
  public final String if__4() { return StringDecoder.decode(new byte[]{}, new byte[]{}); }
}
