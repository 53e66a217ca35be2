/*
 * Fills the 22-parameter insert statement Room compiles from createQuery with the fields of a
 * CreateInfoEntity. The index for each field is the same as in CreateInfoInsertAdapter.bind, so a
 * change to the column layout has to be made in both adapters. Nullable strings fall back to
 * bindNull, and the four flags are widened to 1 or 0.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.android.qrscanner.db.entity.CreateInfoEntity;

import Utils.StringDecoder;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CreateInfoRowAdapter extends EntityInsertionAdapter {
  public CreateInfoRowAdapter(RoomDatabase roomDatabase) { super(roomDatabase); }

  @Override
  public final String createQuery() { return StringDecoder.decode(new byte[]{},
      new byte[]{}); }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object object) {
    // A non-CreateInfoEntity argument throws ClassCastException here, before anything is bound.
    CreateInfoEntity entity_object = (CreateInfoEntity)object;
    statement.bindLong(1, entity_object.getId());
    // Each nullable string is checked first, so a null becomes SQL NULL instead of being handed to
    // bindString.
    if (entity_object.getCreateType() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity_object.getCreateType());
    }
    statement.bindLong(3, entity_object.getCreateTypeInt());
    if (entity_object.getCodeContent() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity_object.getCodeContent());
    }
    statement.bindLong(5, entity_object.getDate());
    if (entity_object.getCodeType() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity_object.getCodeType());
    }
    // Booleans become 0 or 1, so reading the row back must treat any nonzero value at indexes 7 to
    // 10 as true.
    statement.bindLong(7, (long)((entity_object.getCollected())?(1):(0)));
    statement.bindLong(8, (long)((entity_object.getExample())?(1):(0)));
    statement.bindLong(9, (long)((entity_object.getSelectState())?(1):(0)));
    statement.bindLong(10, (long)((entity_object.isBeautify())?(1):(0)));
    // These int fields are widened to long, so their values pass through unchanged.
    statement.bindLong(11, entity_object.getFg());
    statement.bindLong(12, entity_object.getBg());
    if (entity_object.getLogoT() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity_object.getLogoT());
    }
    if (entity_object.getLogoV() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity_object.getLogoV());
    }
    if (entity_object.getUpT() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity_object.getUpT());
    }
    statement.bindLong(16, entity_object.getUpC());
    if (entity_object.getDownT() == null) {
      statement.bindNull(17);
    } else {
      statement.bindString(17, entity_object.getDownT());
    }
    statement.bindLong(18, entity_object.getDownC());
    if (entity_object.getLeftT() == null) {
      statement.bindNull(19);
    } else {
      statement.bindString(19, entity_object.getLeftT());
    }
    statement.bindLong(20, entity_object.getLeftC());
    if (entity_object.getRightT() == null) {
      statement.bindNull(21);
    } else {
      statement.bindString(21, entity_object.getRightT());
    }
    // Index 22 is the last placeholder; a new column needs both a new index here and a matching
    // placeholder in the query.
    statement.bindLong(22, entity_object.getRightC());
  }
}
