/*
 * Binds a usage entity's three long values to the insert statement.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.android.qrscanner.db.entity.UserUsedInfoEntity;

import Utils.StringDecoder;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Inserts a usage row (written from InfoDaoImpl, which names it; its statement text is hidden like its siblings'). */
public final class UserUsedInfoInserter extends EntityInsertionAdapter {
  public UserUsedInfoInserter(RoomDatabase roomDatabase) { super(roomDatabase); }

  @Override
  public final String createQuery() { return StringDecoder.decode(new byte[]{}, new byte[]{}); }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object object) {
    // Any object that is not a UserUsedInfoEntity fails here with ClassCastException.
    UserUsedInfoEntity entity_object = (UserUsedInfoEntity)object;
    // Placeholders 1, 2 and 3 take the id, the open date and the open day date, so the statement
    // must list its columns in that order.
    statement.bindLong(1,entity_object.getId());
    statement.bindLong(2,entity_object.getOpenDate());
    statement.bindLong(3,entity_object.getOpenDayDate());
  }
}
