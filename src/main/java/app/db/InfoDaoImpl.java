/*
 * Reads and writes CreateInfoEntity, HistoryInfoEntity and UserUsedInfoEntity rows through one
 * RoomDatabase on behalf of InfoDao, with UserUsedInfoEntity only ever inserted. Writes hand the
 * entity to an adapter object built once in the constructor and wrap that single call in a
 * transaction that commits only if the adapter returns normally. Reads take their SQL text from
 * StringDecoder.decode, bind arguments into a pooled RoomSQLiteQuery, run it with DBUtil.query,
 * and turn each cursor row into an entity using column indices looked up once per query. Every
 * read closes its cursor and releases its statement in a finally block. Every method calls
 * assertNotSuspendingTransaction first and then blocks the calling thread on the database.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.android.qrscanner.db.entity.CreateInfoEntity;
import app.android.qrscanner.db.entity.HistoryInfoEntity;
import app.android.qrscanner.db.entity.UserUsedInfoEntity;

import Utils.StringDecoder;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database and nine adapters, all final and assigned once in the constructor, so every
 * call on an instance goes through the same adapter objects and the same database.
 */
public final class InfoDaoImpl implements InfoDao {
   /**
    * Shared by every adapter and every query here, so a transaction begun on it covers the adapter
    * call made between beginTransaction and endTransaction in the write methods.
    */
   public final RoomDatabase __db;

   /**
    * Serves insertCreateInfo, the single-entity insert that returns one row id; insertCreateInfos
    * uses the separate adapter below.
    */
   public final CreateInfoInsertAdapter __insertionAdapterOfCreateInfoEntity;

   /**
    * Serves insertCreateInfos, the varargs insert that returns a list of ids, kept apart from the
    * single-insert adapter above.
    */
   public final CreateInfoRowAdapter __insertionAdapterOfCreateInfoEntity_1;

   /**
    * Serves insertHistoryInfo for one entity; insertHistoryInfos uses the adapter in the next
    * field.
    */
   public final HistoryInfoInsertAdapter __insertionAdapterOfHistoryInfoEntity;

   /**
    * Serves insertHistoryInfos, returning one id per entity passed.
    */
   public final HistoryInfoRowAdapter __insertionAdapterOfHistoryInfoEntity_1;

   /**
    * Serves insertUserUsedInfo, the one method in this class that touches UserUsedInfoEntity.
    */
   public final UserUsedInfoInserter __insertionAdapterOfUserUsedInfoEntity;

   /**
    * Serves updateCreateInfo; its handle result is the count that method returns.
    */
   public final CreateInfoUpdateStatement __updateAdapterOfCreateInfoEntity;

   /**
    * Serves deleteHistoryInfo; its handle result is the count that method returns.
    */
   public final HistoryInfoDeleteStatement __deletionAdapterOfHistoryInfoEntity;

   /**
    * Serves deleteCreateInfo; its handle result is the count that method returns.
    */
   public final CreateInfoDeleteStatement __deletionAdapterOfCreateInfoEntity;

   /**
    * Serves updateHistoryInfo; its handle result is the count that method returns.
    */
   public final HistoryInfoUpdater __updateAdapterOfHistoryInfoEntity;

   /**
    * Passes the same database to each adapter, so rows written through any adapter are the rows
    * the query methods later read back.
    */
   public InfoDaoImpl(final RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfCreateInfoEntity = new CreateInfoInsertAdapter(__db);
      this.__insertionAdapterOfCreateInfoEntity_1 = new CreateInfoRowAdapter(__db);
      this.__insertionAdapterOfHistoryInfoEntity = new HistoryInfoInsertAdapter(__db);
      this.__insertionAdapterOfHistoryInfoEntity_1 = new HistoryInfoRowAdapter(__db);
      this.__insertionAdapterOfUserUsedInfoEntity = new UserUsedInfoInserter(__db);
      this.__updateAdapterOfCreateInfoEntity = new CreateInfoUpdateStatement(__db);
      this.__deletionAdapterOfHistoryInfoEntity = new HistoryInfoDeleteStatement(__db);
      this.__deletionAdapterOfCreateInfoEntity = new CreateInfoDeleteStatement(__db);
      this.__updateAdapterOfHistoryInfoEntity = new HistoryInfoUpdater(__db);
   }

   /**
    * Inserts one CreateInfoEntity in its own transaction and returns the row id the adapter
    * reports for it.
    */
   @Override
   public final long insertCreateInfo(final CreateInfoEntity createInfo) {
      // Runs before beginTransaction so a call from inside a suspending Room transaction is
      // rejected before any transaction state changes.
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The id is captured before marking success so the value returned is exactly what the
         // insert produced inside this transaction.
         final long _result = this.__insertionAdapterOfCreateInfoEntity.insertAndReturnId(createInfo);
         // Reached only if the insert returned; an exception skips this line, so endTransaction in
         // the finally block rolls back instead of committing.
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         // Always runs, closing the transaction whether the insert succeeded or threw; without it
         // the database would stay inside an open transaction.
         this.__db.endTransaction();
      }
   }

   /**
    * Returns every CreateInfoEntity row produced by the decoded query with id bound as its one
    * argument; no match gives an empty list, never null.
    */
   @Override
   public final List<CreateInfoEntity> getCreateInfosById(final long id) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // The SQL text comes from StringDecoder.decode; the acquire call below reserves exactly one
      // argument slot, which the single id fills.
      final String _sql = StringDecoder.decode(new byte[]{}, new byte[]{});
      // Takes a statement from Room's shared pool with room for one argument; it must be released
      // in the finally block so the pool gets it back.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // SQLite argument slots are numbered from 1, so the first and only argument goes into slot
      // 1.
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      this.__db.assertNotSuspendingTransaction();
      // Runs the bound statement and returns a live Cursor positioned before the first row; the
      // cursor holds database resources until closed below.
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
      try {
         // Each column position is resolved by name once, before the row loop, so every row is
         // then read by index instead of repeating the name lookup.
         final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSubText = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeString = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBeatifyShare = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSelectState = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBeautify = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFg = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBg = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLogoT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLogoV = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfUpT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfUpC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfDownT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfDownC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLeftT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLeftC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfRightT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfRightC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Sizing the list to getCount avoids regrowth while rows are added; when the query
         // returns no rows the list is simply empty.
         final List<CreateInfoEntity> _result = new ArrayList<CreateInfoEntity>(_cursor.getCount());
         // The cursor starts before the first row, so moveToNext visits each row once and returns
         // false after the last, ending the loop.
         while (_cursor.moveToNext()) {
            final CreateInfoEntity _item;
            final long _tmpId;
            // Numeric columns are read directly, while String columns below first go through
            // isNull so that SQL NULL becomes Java null rather than a string.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            // Checking isNull first keeps a NULL content column as null in the entity.
            if (_cursor.isNull(_cursorIndexOfContent)) {
               _tmpContent = null;
            } else {
               _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSubText;
            if (_cursor.isNull(_cursorIndexOfSubText)) {
               _tmpSubText = null;
            } else {
               _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTimeString;
            if (_cursor.isNull(_cursorIndexOfTimeString)) {
               _tmpTimeString = null;
            } else {
               _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            }
            final boolean _tmpBeatifyShare;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBeatifyShare);
            // Booleans are stored as integers: any nonzero value counts as true, so 1 or 5 give
            // true and only 0 gives false.
            _tmpBeatifyShare = _tmp != 0;
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            // The constructor receives the first eight mapped values; the remaining columns are
            // applied through setters after construction, so each setter overwrites whatever the
            // constructor left in that field.
            _item = new CreateInfoEntity(_tmpId,_tmpContent,_tmpType,_tmpSubText,_tmpTimeStamp,_tmpTimeString,_tmpBeatifyShare,_tmpFavorite);
            final boolean _tmpSelectState;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelectState);
            _tmpSelectState = _tmp_2 != 0;
            // selectState is stored as an integer like the other flags and converted with the same
            // nonzero-means-true rule before the setter.
            _item.setSelectState(_tmpSelectState);
            final boolean _tmpBeautify;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBeautify);
            _tmpBeautify = _tmp_3 != 0;
            _item.setBeautify(_tmpBeautify);
            final int _tmpFg;
            // fg and bg are copied as plain ints with no null check or conversion.
            _tmpFg = _cursor.getInt(_cursorIndexOfFg);
            _item.setFg(_tmpFg);
            final int _tmpBg;
            _tmpBg = _cursor.getInt(_cursorIndexOfBg);
            _item.setBg(_tmpBg);
            final String _tmpLogoT;
            // Each of the T-suffixed string columns keeps the same null rule, while each
            // C-suffixed partner is read as a plain int.
            if (_cursor.isNull(_cursorIndexOfLogoT)) {
               _tmpLogoT = null;
            } else {
               _tmpLogoT = _cursor.getString(_cursorIndexOfLogoT);
            }
            _item.setLogoT(_tmpLogoT);
            final String _tmpLogoV;
            if (_cursor.isNull(_cursorIndexOfLogoV)) {
               _tmpLogoV = null;
            } else {
               _tmpLogoV = _cursor.getString(_cursorIndexOfLogoV);
            }
            _item.setLogoV(_tmpLogoV);
            final String _tmpUpT;
            if (_cursor.isNull(_cursorIndexOfUpT)) {
               _tmpUpT = null;
            } else {
               _tmpUpT = _cursor.getString(_cursorIndexOfUpT);
            }
            _item.setUpT(_tmpUpT);
            final int _tmpUpC;
            _tmpUpC = _cursor.getInt(_cursorIndexOfUpC);
            _item.setUpC(_tmpUpC);
            final String _tmpDownT;
            if (_cursor.isNull(_cursorIndexOfDownT)) {
               _tmpDownT = null;
            } else {
               _tmpDownT = _cursor.getString(_cursorIndexOfDownT);
            }
            _item.setDownT(_tmpDownT);
            final int _tmpDownC;
            _tmpDownC = _cursor.getInt(_cursorIndexOfDownC);
            _item.setDownC(_tmpDownC);
            final String _tmpLeftT;
            if (_cursor.isNull(_cursorIndexOfLeftT)) {
               _tmpLeftT = null;
            } else {
               _tmpLeftT = _cursor.getString(_cursorIndexOfLeftT);
            }
            _item.setLeftT(_tmpLeftT);
            final int _tmpLeftC;
            _tmpLeftC = _cursor.getInt(_cursorIndexOfLeftC);
            _item.setLeftC(_tmpLeftC);
            final String _tmpRightT;
            if (_cursor.isNull(_cursorIndexOfRightT)) {
               _tmpRightT = null;
            } else {
               _tmpRightT = _cursor.getString(_cursorIndexOfRightT);
            }
            _item.setRightT(_tmpRightT);
            final int _tmpRightC;
            _tmpRightC = _cursor.getInt(_cursorIndexOfRightC);
            _item.setRightC(_tmpRightC);
            // Items are appended in cursor order, so the list order is whatever order the decoded
            // SQL returns rows in.
            _result.add(_item);
         }
         // Returning inside try still runs the finally block, so the cursor is closed and the
         // statement released before the caller gets the list.
         return _result;
      } finally {
         // Closing the cursor first and then releasing the statement frees the cursor's resources
         // before the statement object goes back to the pool for reuse.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Inserts all given CreateInfoEntity objects in one transaction, so either every insert commits
    * or, if one throws, none of them do.
    */
   @Override
   public final List<Long> insertCreateInfos(final CreateInfoEntity... createInfos) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The adapter returns one id per entity in argument order, so ids.get(0) belongs to
         // createInfos[0].
         final List<Long> _result = this.__insertionAdapterOfCreateInfoEntity_1.insertAndReturnIdsList(createInfos);
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Same row mapping as getCreateInfosById, but with a string argument that may be null.
    */
   @Override
   public final List<CreateInfoEntity> getCreateInfosByName(final String name) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      final String _sql = StringDecoder.decode(new byte[]{}, new byte[]{});
      // One argument slot is reserved, matching the single name bound below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null name is bound as SQL NULL rather than passed to bindString.
      if (name == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, name);
      }
      this.__db.assertNotSuspendingTransaction();
      // Runs the query after the argument is bound; binding has to finish first because the
      // statement is executed as it stands at this call.
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
      try {
         // Column positions are resolved once per query here too, before the loop reads any row.
         final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSubText = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeString = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBeatifyShare = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSelectState = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBeautify = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFg = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBg = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLogoT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLogoV = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfUpT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfUpC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfDownT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfDownC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLeftT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLeftC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfRightT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfRightC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // An empty result gives an empty list rather than null.
         final List<CreateInfoEntity> _result = new ArrayList<CreateInfoEntity>(_cursor.getCount());
         // Every row becomes one CreateInfoEntity in cursor order.
         while (_cursor.moveToNext()) {
            final CreateInfoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
               _tmpContent = null;
            } else {
               _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSubText;
            if (_cursor.isNull(_cursorIndexOfSubText)) {
               _tmpSubText = null;
            } else {
               _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTimeString;
            if (_cursor.isNull(_cursorIndexOfTimeString)) {
               _tmpTimeString = null;
            } else {
               _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            }
            final boolean _tmpBeatifyShare;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBeatifyShare);
            // Nonzero means true, so a stored 1 gives a beautify-share flag of true and 0 gives
            // false.
            _tmpBeatifyShare = _tmp != 0;
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            // Only eight values go through the constructor; the flags, colours and the T and C
            // pairs below are set afterwards with setters.
            _item = new CreateInfoEntity(_tmpId,_tmpContent,_tmpType,_tmpSubText,_tmpTimeStamp,_tmpTimeString,_tmpBeatifyShare,_tmpFavorite);
            final boolean _tmpSelectState;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelectState);
            _tmpSelectState = _tmp_2 != 0;
            // selectState comes from the row like the other flags, so whatever was saved is
            // restored on each read.
            _item.setSelectState(_tmpSelectState);
            final boolean _tmpBeautify;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBeautify);
            _tmpBeautify = _tmp_3 != 0;
            _item.setBeautify(_tmpBeautify);
            final int _tmpFg;
            _tmpFg = _cursor.getInt(_cursorIndexOfFg);
            _item.setFg(_tmpFg);
            final int _tmpBg;
            _tmpBg = _cursor.getInt(_cursorIndexOfBg);
            _item.setBg(_tmpBg);
            final String _tmpLogoT;
            if (_cursor.isNull(_cursorIndexOfLogoT)) {
               _tmpLogoT = null;
            } else {
               _tmpLogoT = _cursor.getString(_cursorIndexOfLogoT);
            }
            _item.setLogoT(_tmpLogoT);
            final String _tmpLogoV;
            if (_cursor.isNull(_cursorIndexOfLogoV)) {
               _tmpLogoV = null;
            } else {
               _tmpLogoV = _cursor.getString(_cursorIndexOfLogoV);
            }
            _item.setLogoV(_tmpLogoV);
            final String _tmpUpT;
            if (_cursor.isNull(_cursorIndexOfUpT)) {
               _tmpUpT = null;
            } else {
               _tmpUpT = _cursor.getString(_cursorIndexOfUpT);
            }
            _item.setUpT(_tmpUpT);
            final int _tmpUpC;
            _tmpUpC = _cursor.getInt(_cursorIndexOfUpC);
            _item.setUpC(_tmpUpC);
            final String _tmpDownT;
            if (_cursor.isNull(_cursorIndexOfDownT)) {
               _tmpDownT = null;
            } else {
               _tmpDownT = _cursor.getString(_cursorIndexOfDownT);
            }
            _item.setDownT(_tmpDownT);
            final int _tmpDownC;
            _tmpDownC = _cursor.getInt(_cursorIndexOfDownC);
            _item.setDownC(_tmpDownC);
            final String _tmpLeftT;
            if (_cursor.isNull(_cursorIndexOfLeftT)) {
               _tmpLeftT = null;
            } else {
               _tmpLeftT = _cursor.getString(_cursorIndexOfLeftT);
            }
            _item.setLeftT(_tmpLeftT);
            final int _tmpLeftC;
            _tmpLeftC = _cursor.getInt(_cursorIndexOfLeftC);
            _item.setLeftC(_tmpLeftC);
            final String _tmpRightT;
            if (_cursor.isNull(_cursorIndexOfRightT)) {
               _tmpRightT = null;
            } else {
               _tmpRightT = _cursor.getString(_cursorIndexOfRightT);
            }
            _item.setRightT(_tmpRightT);
            final int _tmpRightC;
            _tmpRightC = _cursor.getInt(_cursorIndexOfRightC);
            _item.setRightC(_tmpRightC);
            // The fully populated item is added only after its last setter runs, so the list never
            // holds a partly filled entity.
            _result.add(_item);
         }
         return _result;
      } finally {
         // Cleanup runs on success and on any exception thrown while mapping rows.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns the first HistoryInfoEntity row for the bound id, or null when the query yields no
    * row.
    */
   @Override
   public final HistoryInfoEntity getHistoryInfoById(final long id) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      final String _sql = StringDecoder.decode(new byte[]{}, new byte[]{});
      // One argument slot is reserved for the id.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
      try {
         // HistoryInfoEntity rows use their own set of columns, including share fields, and are
         // resolved by name the same way as the CreateInfoEntity reads.
         final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSubContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeString = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFav = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareEnabled = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareCode = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSelectState = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Starts as null so that a query with no rows returns null to the caller.
         HistoryInfoEntity _result = null;
         // moveToFirst is false for an empty cursor; when several rows come back only the first is
         // mapped and the rest are ignored.
         if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
               _tmpContent = null;
            } else {
               _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSubContent;
            if (_cursor.isNull(_cursorIndexOfSubContent)) {
               _tmpSubContent = null;
            } else {
               _tmpSubContent = _cursor.getString(_cursorIndexOfSubContent);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTimeString;
            if (_cursor.isNull(_cursorIndexOfTimeString)) {
               _tmpTimeString = null;
            } else {
               _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            }
            final boolean _tmpFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFav);
            // Fav is stored as an integer; nonzero becomes true.
            _tmpFav = _tmp != 0;
            final boolean _tmpShareEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShareEnabled);
            // The share-enabled flag follows the same rule: 0 gives false, any other value true.
            _tmpShareEnabled = _tmp_1 != 0;
            final String _tmpShareCode;
            // Share code and share type may be NULL in the row and are then kept as null.
            if (_cursor.isNull(_cursorIndexOfShareCode)) {
               _tmpShareCode = null;
            } else {
               _tmpShareCode = _cursor.getString(_cursorIndexOfShareCode);
            }
            final String _tmpShareType;
            if (_cursor.isNull(_cursorIndexOfShareType)) {
               _tmpShareType = null;
            } else {
               _tmpShareType = _cursor.getString(_cursorIndexOfShareType);
            }
            // The constructor takes ten values; selectState is the one field set afterwards.
            _result = new HistoryInfoEntity(_tmpId,_tmpContent,_tmpType,_tmpSubContent,_tmpTimeStamp,_tmpTimeString,_tmpFav,_tmpShareEnabled,_tmpShareCode,_tmpShareType);
            final boolean _tmpSelectState;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelectState);
            _tmpSelectState = _tmp_2 != 0;
            // selectState is applied after construction, so the stored flag wins over whatever the
            // constructor set.
            _result.setSelectState(_tmpSelectState);
         }
         return _result;
      } finally {
         // The cursor is closed and the statement released even when no row was found.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns every CreateInfoEntity the decoded query selects, with no arguments bound; an empty
    * table gives an empty list.
    */
   @Override
   public final List<CreateInfoEntity> getAllCreateInfos() {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      final String _sql = StringDecoder.decode(new byte[]{}, new byte[]{});
      // Zero argument slots are reserved because this query takes no parameters.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The same check as in every other method: blocking DAO calls must not run inside a
      // suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
      try {
         // Column lookups match the other CreateInfoEntity reads, so a column added to the entity
         // has to be handled in all three mapping loops.
         final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSubText = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeString = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBeatifyShare = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSelectState = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBeautify = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFg = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfBg = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLogoT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLogoV = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfUpT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfUpC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfDownT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfDownC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLeftT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfLeftC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfRightT = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfRightC = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Pre-sized from the row count; no rows means an empty list is returned.
         final List<CreateInfoEntity> _result = new ArrayList<CreateInfoEntity>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final CreateInfoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
               _tmpContent = null;
            } else {
               _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSubText;
            if (_cursor.isNull(_cursorIndexOfSubText)) {
               _tmpSubText = null;
            } else {
               _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTimeString;
            if (_cursor.isNull(_cursorIndexOfTimeString)) {
               _tmpTimeString = null;
            } else {
               _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            }
            final boolean _tmpBeatifyShare;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBeatifyShare);
            _tmpBeatifyShare = _tmp != 0;
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            // Constructed from the first eight columns, then completed by the setters that follow.
            _item = new CreateInfoEntity(_tmpId,_tmpContent,_tmpType,_tmpSubText,_tmpTimeStamp,_tmpTimeString,_tmpBeatifyShare,_tmpFavorite);
            final boolean _tmpSelectState;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelectState);
            _tmpSelectState = _tmp_2 != 0;
            _item.setSelectState(_tmpSelectState);
            final boolean _tmpBeautify;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBeautify);
            _tmpBeautify = _tmp_3 != 0;
            _item.setBeautify(_tmpBeautify);
            final int _tmpFg;
            _tmpFg = _cursor.getInt(_cursorIndexOfFg);
            _item.setFg(_tmpFg);
            final int _tmpBg;
            _tmpBg = _cursor.getInt(_cursorIndexOfBg);
            _item.setBg(_tmpBg);
            final String _tmpLogoT;
            if (_cursor.isNull(_cursorIndexOfLogoT)) {
               _tmpLogoT = null;
            } else {
               _tmpLogoT = _cursor.getString(_cursorIndexOfLogoT);
            }
            _item.setLogoT(_tmpLogoT);
            final String _tmpLogoV;
            if (_cursor.isNull(_cursorIndexOfLogoV)) {
               _tmpLogoV = null;
            } else {
               _tmpLogoV = _cursor.getString(_cursorIndexOfLogoV);
            }
            _item.setLogoV(_tmpLogoV);
            final String _tmpUpT;
            if (_cursor.isNull(_cursorIndexOfUpT)) {
               _tmpUpT = null;
            } else {
               _tmpUpT = _cursor.getString(_cursorIndexOfUpT);
            }
            _item.setUpT(_tmpUpT);
            final int _tmpUpC;
            _tmpUpC = _cursor.getInt(_cursorIndexOfUpC);
            _item.setUpC(_tmpUpC);
            final String _tmpDownT;
            if (_cursor.isNull(_cursorIndexOfDownT)) {
               _tmpDownT = null;
            } else {
               _tmpDownT = _cursor.getString(_cursorIndexOfDownT);
            }
            _item.setDownT(_tmpDownT);
            final int _tmpDownC;
            _tmpDownC = _cursor.getInt(_cursorIndexOfDownC);
            _item.setDownC(_tmpDownC);
            final String _tmpLeftT;
            if (_cursor.isNull(_cursorIndexOfLeftT)) {
               _tmpLeftT = null;
            } else {
               _tmpLeftT = _cursor.getString(_cursorIndexOfLeftT);
            }
            _item.setLeftT(_tmpLeftT);
            final int _tmpLeftC;
            _tmpLeftC = _cursor.getInt(_cursorIndexOfLeftC);
            _item.setLeftC(_tmpLeftC);
            final String _tmpRightT;
            if (_cursor.isNull(_cursorIndexOfRightT)) {
               _tmpRightT = null;
            } else {
               _tmpRightT = _cursor.getString(_cursorIndexOfRightT);
            }
            _item.setRightT(_tmpRightT);
            final int _tmpRightC;
            _tmpRightC = _cursor.getInt(_cursorIndexOfRightC);
            _item.setRightC(_tmpRightC);
            // Each row produces exactly one list element in cursor order.
            _result.add(_item);
         }
         return _result;
      } finally {
         // Cleanup happens in finally so the pooled statement is returned even if a column read
         // throws.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Updates one HistoryInfoEntity inside a transaction and returns how many rows the adapter
    * changed.
    */
   @Override
   public final int updateHistoryInfo(final HistoryInfoEntity historyInfo) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The total adds the count from each adapter call, and with one adapter the trailing + 0
         // leaves it unchanged: one matched row gives 1, no match gives 0.
         final int _total = this.__updateAdapterOfHistoryInfoEntity.handle(historyInfo) + 0;
         // Marked successful only after handle returns, so an exception from the update rolls the
         // transaction back.
         this.__db.setTransactionSuccessful();
         return _total;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Reports whether the decoded query returns a nonzero first column for the given id.
    */
   @Override
   public final boolean isCreateInfoExists(final long id) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      final String _sql = StringDecoder.decode(new byte[]{}, new byte[]{});
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The id fills the only argument slot reserved by acquire.
      _statement.bindLong(_argIndex, id);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
      try {
         final boolean _result;
         // No row at all yields false, the same as a row whose value is 0.
         if (_cursor.moveToFirst()) {
            final int _tmp;
            // Read by position 0 because the query's single result column is not looked up by
            // name; a stored value of 1 or more gives true.
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
         } else {
            _result = false;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns the first column of every row the decoded query yields, as boxed Long values; no rows
    * gives an empty list.
    */
   @Override
   public final List<Long> getAllHistoryIds() {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      final String _sql = StringDecoder.decode(new byte[]{}, new byte[]{});
      // No argument slots are needed for this query.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
      try {
         final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final Long _item;
            // A NULL value in the row is kept as a null element, so the list can contain nulls and
            // callers unboxing elements have to check for them.
            if (_cursor.isNull(0)) {
               _item = null;
            } else {
               // getLong returns a primitive that is boxed into a Long when assigned to _item.
               _item = _cursor.getLong(0);
            }
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Inserts all given HistoryInfoEntity objects in one transaction; a failure in any insert rolls
    * back every insert in the call.
    */
   @Override
   public final List<Long> insertHistoryInfos(final HistoryInfoEntity... historyInfos) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // Ids come back in the same order as historyInfos, one per entity.
         final List<Long> _result = this.__insertionAdapterOfHistoryInfoEntity_1.insertAndReturnIdsList(historyInfos);
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Inserts one UserUsedInfoEntity in its own transaction and returns the id the adapter reports.
    */
   @Override
   public final long insertUserUsedInfo(final UserUsedInfoEntity userUsedInfo) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The id is taken before marking success, so the caller gets the value produced inside
         // the committed transaction.
         final long _result = this.__insertionAdapterOfUserUsedInfoEntity.insertAndReturnId(userUsedInfo);
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Returns the first HistoryInfoEntity row matching the two bound strings, or null when there is
    * none.
    */
   @Override
   public final HistoryInfoEntity findHistoryInfo(final String content, final String city) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      final String _sql = StringDecoder.decode(new byte[]{}, new byte[]{});
      // Two argument slots are reserved, one for each string.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      // content fills slot 1 and city slot 2; both go to bindString without the null branch used
      // by getCreateInfosByName.
      _statement.bindString(_argIndex, content);
      _argIndex = 2;
      _statement.bindString(_argIndex, city);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
      try {
         // Same column set and lookup as getHistoryInfoById, so both single-row reads build
         // entities the same way.
         final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSubContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeString = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFav = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareEnabled = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareCode = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSelectState = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Null unless the cursor has at least one row.
         HistoryInfoEntity _result = null;
         // Only the first row is mapped; further rows, if the SQL returns any, are skipped.
         if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
               _tmpContent = null;
            } else {
               _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSubContent;
            if (_cursor.isNull(_cursorIndexOfSubContent)) {
               _tmpSubContent = null;
            } else {
               _tmpSubContent = _cursor.getString(_cursorIndexOfSubContent);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTimeString;
            if (_cursor.isNull(_cursorIndexOfTimeString)) {
               _tmpTimeString = null;
            } else {
               _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            }
            final boolean _tmpFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFav);
            _tmpFav = _tmp != 0;
            final boolean _tmpShareEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShareEnabled);
            _tmpShareEnabled = _tmp_1 != 0;
            final String _tmpShareCode;
            if (_cursor.isNull(_cursorIndexOfShareCode)) {
               _tmpShareCode = null;
            } else {
               _tmpShareCode = _cursor.getString(_cursorIndexOfShareCode);
            }
            final String _tmpShareType;
            if (_cursor.isNull(_cursorIndexOfShareType)) {
               _tmpShareType = null;
            } else {
               _tmpShareType = _cursor.getString(_cursorIndexOfShareType);
            }
            // Ten constructor values, with selectState applied after construction as in the other
            // history reads.
            _result = new HistoryInfoEntity(_tmpId,_tmpContent,_tmpType,_tmpSubContent,_tmpTimeStamp,_tmpTimeString,_tmpFav,_tmpShareEnabled,_tmpShareCode,_tmpShareType);
            final boolean _tmpSelectState;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelectState);
            _tmpSelectState = _tmp_2 != 0;
            _result.setSelectState(_tmpSelectState);
         }
         // Returns inside try, so the cursor is closed and the statement released before the value
         // reaches the caller.
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Inserts one HistoryInfoEntity through the single-entity adapter and returns its id;
    * insertHistoryInfos uses a different adapter for the varargs form.
    */
   @Override
   public final long insertHistoryInfo(final HistoryInfoEntity historyInfo) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The returned id is whatever the adapter's insert produced for this entity.
         final long _result = this.__insertionAdapterOfHistoryInfoEntity.insertAndReturnId(historyInfo);
         this.__db.setTransactionSuccessful();
         return _result;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Deletes one HistoryInfoEntity inside a transaction and returns the number of rows the adapter
    * removed.
    */
   @Override
   public final int deleteHistoryInfo(final HistoryInfoEntity historyInfo) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // With one adapter the sum equals its own count: 1 when a row was removed, 0 when nothing
         // matched.
         final int _total = this.__deletionAdapterOfHistoryInfoEntity.handle(historyInfo) + 0;
         // A delete that throws never reaches this line, so nothing is committed.
         this.__db.setTransactionSuccessful();
         return _total;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Returns a page of HistoryInfoEntity rows from the decoded query with two int arguments bound;
    * an empty page gives an empty list.
    */
   @Override
   public final List<HistoryInfoEntity> getHistoryInfosByPage(final int offset, final int limit) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      final String _sql = StringDecoder.decode(new byte[]{}, new byte[]{});
      // Two slots are reserved, matching the two bindLong calls below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      // offset fills slot 1 and limit slot 2, each widened from int to long; the placeholder order
      // in the SQL text decides which position each value controls.
      _statement.bindLong(_argIndex, offset);
      _argIndex = 2;
      _statement.bindLong(_argIndex, limit);
      this.__db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(this.__db, _statement, false);
      try {
         // Column lookups match the single-row history reads, so all three history readers must
         // change together if the entity's columns change.
         final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSubContent = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfTimeString = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfFav = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareEnabled = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareCode = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfShareType = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         final int _cursorIndexOfSelectState = CursorUtil.getColumnIndex(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Sized to the page actually returned, which can be smaller than limit or zero.
         final List<HistoryInfoEntity> _result = new ArrayList<HistoryInfoEntity>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final HistoryInfoEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
               _tmpContent = null;
            } else {
               _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpSubContent;
            if (_cursor.isNull(_cursorIndexOfSubContent)) {
               _tmpSubContent = null;
            } else {
               _tmpSubContent = _cursor.getString(_cursorIndexOfSubContent);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTimeString;
            if (_cursor.isNull(_cursorIndexOfTimeString)) {
               _tmpTimeString = null;
            } else {
               _tmpTimeString = _cursor.getString(_cursorIndexOfTimeString);
            }
            final boolean _tmpFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFav);
            _tmpFav = _tmp != 0;
            final boolean _tmpShareEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShareEnabled);
            _tmpShareEnabled = _tmp_1 != 0;
            final String _tmpShareCode;
            if (_cursor.isNull(_cursorIndexOfShareCode)) {
               _tmpShareCode = null;
            } else {
               _tmpShareCode = _cursor.getString(_cursorIndexOfShareCode);
            }
            final String _tmpShareType;
            if (_cursor.isNull(_cursorIndexOfShareType)) {
               _tmpShareType = null;
            } else {
               _tmpShareType = _cursor.getString(_cursorIndexOfShareType);
            }
            // Each row yields a new HistoryInfoEntity from ten columns, with selectState set
            // afterwards.
            _item = new HistoryInfoEntity(_tmpId,_tmpContent,_tmpType,_tmpSubContent,_tmpTimeStamp,_tmpTimeString,_tmpFav,_tmpShareEnabled,_tmpShareCode,_tmpShareType);
            final boolean _tmpSelectState;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelectState);
            _tmpSelectState = _tmp_2 != 0;
            _item.setSelectState(_tmpSelectState);
            // Rows are appended in cursor order, so the page keeps the order the SQL gives it.
            _result.add(_item);
         }
         return _result;
      } finally {
         // Cleanup in finally returns the pooled statement even if mapping a row fails.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Updates one CreateInfoEntity inside a transaction and returns the adapter's count of changed
    * rows.
    */
   @Override
   public final int updateCreateInfo(final CreateInfoEntity createInfo) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // One adapter call, so + 0 leaves its count unchanged: 1 for a changed row, 0 when
         // nothing matched.
         final int _total = this.__updateAdapterOfCreateInfoEntity.handle(createInfo) + 0;
         // Only reached when the update returned normally; an exception leaves the transaction to
         // roll back in endTransaction.
         this.__db.setTransactionSuccessful();
         return _total;
      } finally {
         this.__db.endTransaction();
      }
   }

   /**
    * Deletes one CreateInfoEntity inside a transaction and returns the number of rows removed.
    */
   @Override
   public final int deleteCreateInfo(final CreateInfoEntity createInfo) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();
      try {
         // The result equals the adapter's own count: 0 means no row was removed.
         final int _total = this.__deletionAdapterOfCreateInfoEntity.handle(createInfo) + 0;
         // Commit is marked only after the delete returns, so a thrown exception rolls the change
         // back.
         this.__db.setTransactionSuccessful();
         return _total;
      } finally {
         // Runs on both paths, committing when marked successful and rolling back otherwise.
         this.__db.endTransaction();
      }
   }
}
