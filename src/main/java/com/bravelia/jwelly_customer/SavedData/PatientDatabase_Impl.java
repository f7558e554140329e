/*
 * Provides the concrete PatientDatabase. createOpenHelper wires a RoomOpenHelper callback that
 * creates, drops and validates the share_data table at schema version 2, and that forwards create,
 * open and destructive-migration events to registered callbacks. The invalidation tracker watches
 * share_data, and clearAllTables empties it and compacts the file. patientDao hands out one
 * DaoAccess_Impl per database instance, built on first request.
 */
package com.bravelia.jwelly_customer.SavedData;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PatientDatabase_Impl extends PatientDatabase {
    // volatile lets the unsynchronized first check in patientDao see a fully built DAO published
    // by another thread.
    private volatile DaoAccess _daoAccess;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types and NOT NULL flags here must agree with the expected
                // TableInfo in onValidateSchema, or a freshly created database would fail its own
                // check.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `share_data` (`itemid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idesc` TEXT, `tagno` TEXT, `image` TEXT, `selected` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that RoomOpenHelper compares, on later opens, with the
                // hash passed to its constructor below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '561881ad694dd020c678d34e294d8e73')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used on destructive migration: the table is dropped, then every registered
                // callback is told through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `share_data`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected shape of share_data and compares it with what TableInfo.read
                // finds on disk. For example, a file whose selected column allowed NULL would
                // differ, and the result would fail with a message listing both shapes.
                final HashMap<String, TableInfo.Column> _columnsShareData = new HashMap<String, TableInfo.Column>(5);
                // itemid is the only primary-key column (position 1) and, with selected, the only
                // NOT NULL one; the others use position 0 and allow NULL.
                _columnsShareData.put("itemid", new TableInfo.Column("itemid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShareData.put("idesc", new TableInfo.Column("idesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShareData.put("tagno", new TableInfo.Column("tagno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShareData.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsShareData.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysShareData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesShareData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoShareData = new TableInfo("share_data", _columnsShareData, _foreignKeysShareData, _indicesShareData);
                final TableInfo _existingShareData = TableInfo.read(_db, "share_data");
                if (!_infoShareData.equals(_existingShareData)) {
                    return new RoomOpenHelper.ValidationResult(false, "share_data(com.bravelia.jwelly_customer.SavedData.ShareData).\n"
                            + " Expected:\n" + _infoShareData + "\n"
                            + " Found:\n" + _existingShareData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "561881ad694dd020c678d34e294d8e73", "e568f4d18e9d3f3a370e55350ba87e19");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only share_data is tracked, with no shadow or view tables, so observers are notified
        // just for writes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "share_data");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `share_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction ends because VACUUM cannot run
            // inside a transaction; the inTransaction check skips it while an outer transaction is
            // still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DaoAccess patientDao() {
        // Double-checked locking: the fast path returns the cached DAO without locking, and the
        // synchronized recheck ensures only one DaoAccess_Impl is created even under concurrent
        // first calls.
        if (_daoAccess != null) {
            return _daoAccess;
        } else {
            synchronized (this) {
                if (_daoAccess == null) {
                    _daoAccess = new DaoAccess_Impl(this);
                }
                return _daoAccess;
            }
        }
    }
}
