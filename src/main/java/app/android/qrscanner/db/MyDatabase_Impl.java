/*
 * Supplies Room with the concrete setup for the app's SQLite database. Room calls createOpenHelper
 * to build the open helper, whose delegate creates, drops and validates the tables at schema
 * version 4, and calls createInvalidationTracker to watch three named tables for change
 * notifications. The delegate's onOpen stores the live database in mDatabase and starts the
 * tracker before user callbacks run. getHistoryDao hands out one lazily created DAO per database
 * instance, guarded by the volatile dao field. No type converters, auto-migrations or migration
 * specs are declared, and clearAllTables is unsupported.
 */
package app.android.qrscanner.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.InfoDao;
import app.db.InfoDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import Utils.StringDecoder;

/**
 * Final subclass of MyDatabase whose overrides are the hooks Room invokes while building the
 * database; application code reaches the data through getHistoryDao.
 */
public final class MyDatabase_Impl extends MyDatabase {
    /**
     * Cached DAO, null until the first getHistoryDao call. It is volatile so that the instance
     * created under the lock there is visible to threads that read it without locking. Because it
     * is public, outside code can also assign it, and getHistoryDao then returns that value as is.
     */
    public volatile InfoDaoImpl dao;

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room reads this map to learn which type converters each DAO needs; InfoDao is listed
        // with an empty list, so no converter instances are required for it.
        final HashMap<Class<?>, List<Class<?>>> _hashMap = new HashMap<>();
        _hashMap.put(InfoDao.class, Collections.emptyList());
        return _hashMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, meaning no FTS shadow tables and no views, so only the three table
        // names passed next are tracked; writes to those tables mark their observers stale.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Version 4 is the schema version Room compares with the version stored in the file to
        // choose between creating, migrating or opening as is. The two texts passed after the
        // delegate are the identity and legacy hashes Room checks against the stored ones on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public final void createAllTables(final SupportSQLiteDatabase db) {
                // Room calls this when the file has no schema yet. The five statements run in the
                // order written, so a statement that depends on an earlier one must stay after it.
                db.execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                db.execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                db.execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                db.execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                db.execSQL(StringDecoder.decode(new byte[0], new byte[0]));
            }

            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before migrations run, so migration
                // statements that rewrite tables do not fire them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void onCreate(final SupportSQLiteDatabase db) {
                // mCallbacks is the callback list given to the database builder and is null when
                // none were added. Each entry is only checked for null here, so a null entry
                // throws NullPointerException at creation.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onOpen(final SupportSQLiteDatabase db) {
                // The database must be stored before internalInitInvalidationTracker runs, because
                // the tracker and later queries reach it through the base class. Callbacks then
                // receive a fully wired database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public final void dropAllTables(final SupportSQLiteDatabase db) {
                // Room uses this during destructive fallback, before createAllTables rebuilds the
                // schema. The three statements run in order, and callbacks are then null-checked
                // the same way as in onCreate.
                db.execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                db.execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                db.execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Each table is described as Room expects it, then read back from the live
                // database with TableInfo.read and compared with equals. The first mismatch
                // returns a failed result, so later tables are not checked. Column arguments are
                // name, type, not-null flag, primary-key position, default value and origin. Every
                // column here is not-null, has no default, and only the first put of each table
                // has primary-key position 1.
                final HashMap<String, TableInfo.Column> _firstColumns = new HashMap<String, TableInfo.Column>(21);
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 1, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _firstColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                // The foreign-key and index sets are empty, so a live table carrying any foreign
                // key or index does not equal this description and fails validation.
                final HashSet<TableInfo.ForeignKey> _firstForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _firstIndices = new HashSet<TableInfo.Index>(0);
                final TableInfo _firstInfo = new TableInfo(StringDecoder.decode(new byte[0], new byte[0]), _firstColumns, _firstForeignKeys, _firstIndices);
                final TableInfo _firstExisting = TableInfo.read(db, StringDecoder.decode(new byte[0], new byte[0]));
                if (!_firstInfo.equals(_firstExisting)) {
                    // The failed result joins the expected and found descriptions into one
                    // message; Room then refuses to open the database and reports that message.
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode(new byte[0], new byte[0]) + _firstInfo + StringDecoder.decode(new byte[0], new byte[0]) + _firstExisting);
                }
                // Second table checked the same way with eight column puts, again with the first
                // one as the only primary-key column.
                final HashMap<String, TableInfo.Column> _secondColumns = new HashMap<String, TableInfo.Column>(8);
                _secondColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 1, null, 1));
                _secondColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _secondColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _secondColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _secondColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _secondColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _secondColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _secondColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _secondForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _secondIndices = new HashSet<TableInfo.Index>(0);
                final TableInfo _secondInfo = new TableInfo(StringDecoder.decode(new byte[0], new byte[0]), _secondColumns, _secondForeignKeys, _secondIndices);
                final TableInfo _secondExisting = TableInfo.read(db, StringDecoder.decode(new byte[0], new byte[0]));
                if (!_secondInfo.equals(_secondExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode(new byte[0], new byte[0]) + _secondInfo + StringDecoder.decode(new byte[0], new byte[0]) + _secondExisting);
                }
                // Third and last table, with three column puts described in the same pattern.
                final HashMap<String, TableInfo.Column> _thirdColumns = new HashMap<String, TableInfo.Column>(3);
                _thirdColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 1, null, 1));
                _thirdColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                _thirdColumns.put(StringDecoder.decode(new byte[0], new byte[0]), new TableInfo.Column(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _thirdForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _thirdIndices = new HashSet<TableInfo.Index>(0);
                final TableInfo _thirdInfo = new TableInfo(StringDecoder.decode(new byte[0], new byte[0]), _thirdColumns, _thirdForeignKeys, _thirdIndices);
                final TableInfo _thirdExisting = TableInfo.read(db, StringDecoder.decode(new byte[0], new byte[0]));
                if (!_thirdInfo.equals(_thirdExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode(new byte[0], new byte[0]) + _thirdInfo + StringDecoder.decode(new byte[0], new byte[0]) + _thirdExisting);
                }
                // Reached only when all three tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        final Context context = config.context;
        final String name = config.name;
        // The SQLite helper factory requires the context, so this check fails fast before any
        // helper is built. A null name is passed through unchanged, and SupportSQLiteOpenHelper
        // treats a null name as an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The two false flags turn off the no-backup directory and data-loss recovery. The file
        // therefore lives in the default database directory, and a file that fails to open is not
        // deleted and reopened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false);
        // The configured factory builds the actual helper, and _openCallback drives creation,
        // migration and validation through it.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations exist, so the supplied spec map is not read. Version changes depend
        // on migrations or fallback settings given to the builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns an empty set, so the builder does not have to be given any AutoMigrationSpec
        // instances.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final InfoDao getHistoryDao() {
        // Fast path without locking once the DAO exists. Reading the volatile field guarantees
        // that a DAO created under the lock is seen fully built.
        if (dao != null) {
            return dao;
        } else {
            synchronized(this) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating a DAO. The DAO receives this database to run its queries.
                if(dao == null) {
                    dao = new InfoDaoImpl(this);
                }
                return dao;
            }
        }
    }

    /**
     * Any caller asking to wipe data through this method gets UnsupportedOperationException, and
     * no tables are emptied.
     */
    @Override
    public final void clearAllTables() {
        // Room's generated form deletes each table by name; the table names here are hidden texts
        throw new UnsupportedOperationException();
    }
}
