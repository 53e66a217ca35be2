package app.android.qrscanner.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import catalog.dao.CatalogDaoImpl;
import catalog.dao.ScanDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import schema.TableInfo;
import schema.TableReader;
import Utils.StringDecoder;

public final class MyDatabase_Impl extends MyDatabase {
    public volatile CatalogDaoImpl dao;

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _hashMap = new HashMap<>();
        _hashMap.put(ScanDao.class, Collections.emptyList());
        return _hashMap;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
    }

    @Override
    public final sqlite.OpenHelper createOpenHelper(final DatabaseConfiguration config) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public final void createAllTables(final sqlite.Database db) {
                ((framework.SupportDatabase) db).execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                ((framework.SupportDatabase) db).execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                ((framework.SupportDatabase) db).execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                ((framework.SupportDatabase) db).execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                ((framework.SupportDatabase) db).execSQL(StringDecoder.decode(new byte[0], new byte[0]));
            }

            @Override
            public final void onPreMigrate(final sqlite.Database db) {
                TableReader.read(db);
            }

            @Override
            public final void for__4() {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void onOpen(final sqlite.Database db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public final void dropAllTables(final sqlite.Database db) {
                ((framework.SupportDatabase) db).execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                ((framework.SupportDatabase) db).execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                ((framework.SupportDatabase) db).execSQL(StringDecoder.decode(new byte[0], new byte[0]));
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public final void try__4() {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final sqlite.Database db) {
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
                final HashSet<TableInfo.ForeignKey> _firstForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _firstIndices = new HashSet<TableInfo.Index>(0);
                final TableInfo _firstInfo = new TableInfo(StringDecoder.decode(new byte[0], new byte[0]), _firstColumns, _firstForeignKeys, _firstIndices);
                final TableInfo _firstExisting = TableInfo.read(db, StringDecoder.decode(new byte[0], new byte[0]));
                if (!_firstInfo.equals(_firstExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode(new byte[0], new byte[0]) + _firstInfo + StringDecoder.decode(new byte[0], new byte[0]) + _firstExisting);
                }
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
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        final Context context = config.context;
        final String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final sqlite.OpenHelper.Configuration _sqliteConfig = new sqlite.OpenHelper.Configuration(context, name, _openCallback, false);
        final sqlite.OpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final List case__3() {
        return Arrays.asList(new migration.Migration[0]);
    }

    @Override
    public final Set<Class<? extends migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends migration.AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final ScanDao getHistoryDao() {
        if (dao != null) {
            return dao;
        } else {
            synchronized(this) {
                if(dao == null) {
                    dao = new CatalogDaoImpl(this);
                }
                return dao;
            }
        }
    }
}
