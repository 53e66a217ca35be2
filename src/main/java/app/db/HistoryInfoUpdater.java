package app.db;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import app.android.qrscanner.db.entity.HistoryInfoEntity;

import Utils.StringDecoder;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Updates a history row by its id (written from InfoDaoImpl, which names it; its statement text is hidden like its siblings'). */
public final class HistoryInfoUpdater extends EntityDeletionOrUpdateAdapter {
  public HistoryInfoUpdater(RoomDatabase roomDatabase) { super(roomDatabase); }

  @Override
  public final String createQuery() { return StringDecoder.decode(new byte[]{},
      new byte[]{}); }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object object) {
    HistoryInfoEntity entity_object = (HistoryInfoEntity)object;
    statement.bindLong(1,entity_object.getId());
    if (entity_object.getCreateType() == null) { statement.bindNull(2); }
    else { statement.bindString(2,entity_object.getCreateType()); }

    statement.bindLong(3,entity_object.getCreateTypeInt());

    if (entity_object.getCodeContent() == null) { statement.bindNull(4); }
    else { statement.bindString(4,entity_object.getCodeContent()); }

    statement.bindLong(5,entity_object.getDate());

    if (entity_object.getCodeType() == null) { statement.bindNull(6); }
    else { statement.bindString(6,entity_object.getCodeType()); }

    statement.bindLong(7,((entity_object.getCollected())?(1):(0)));
    statement.bindLong(8,((entity_object.getExample())?(1):(0)));

    if (entity_object.getImgPath() == null) { statement.bindNull(9); }
    else { statement.bindString(9,entity_object.getImgPath()); }

    if (entity_object.getGroupName() == null) { statement.bindNull(10); }
    else { statement.bindString(10,entity_object.getGroupName()); }

    statement.bindLong(11,((entity_object.getSelectState())?(1):(0)));
    statement.bindLong(12,entity_object.getId());
  }
}
