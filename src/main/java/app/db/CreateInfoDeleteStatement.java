/*
 * Binds a CreateInfoEntity to the delete statement Room compiles from createQuery, supplying only
 * its id at index 1, so the row is chosen by id alone and no other field of the entity has any
 * effect.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.android.qrscanner.db.entity.CreateInfoEntity;

import Utils.StringDecoder;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CreateInfoDeleteStatement extends EntityDeletionOrUpdateAdapter {
  public CreateInfoDeleteStatement(RoomDatabase roomDatabase) { super(roomDatabase); }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object object) {
    CreateInfoEntity entity_object = (CreateInfoEntity)object;
    statement.bindLong(1,entity_object.getId());
  }

  @Override
  public final String createQuery() { return StringDecoder.decode(new byte[]{}, new byte[]{}); }
}
