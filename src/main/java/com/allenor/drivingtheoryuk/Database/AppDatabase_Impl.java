/*
 * Builds the SQLite side of AppDatabase for Room. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates, drops, validates and opens the single DatabaseEntity table, then hands that
 * callback to the configured open-helper factory. Opening sets the shared mDatabase and starts the
 * invalidation tracker, which watches only DatabaseEntity. clearAllTables empties the table in a
 * transaction and then compacts the file. DB_DAO hands out one lazily built DatabaseDao_Impl that
 * runs its statements through this instance.
 */
package com.allenor.drivingtheoryuk.Database;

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
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a thread that sees a non-null value in DB_DAO's unlocked check also sees a fully
  // built DAO.
  private volatile DatabaseDao _databaseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 6 matches the version on AppDatabase. The first string after the delegate is the
    // identity hash, the same value createAllTables stores, and RoomOpenHelper compares it with
    // the stored one when an existing file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs when the file is first created and after a destructive migration. question_id is an
        // AUTOINCREMENT key, the three integer columns are NOT NULL, and the text columns may hold
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseEntity` (`question_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question_no` INTEGER NOT NULL, `question` TEXT, `answer01` TEXT, `answer02` TEXT, `answer03` TEXT, `answer04` TEXT, `correctanswer` INTEGER NOT NULL, `savedquestion` INTEGER NOT NULL, `comment` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under a fixed id keeps a single row however often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1f2bc4b24a5d5f81aadf90f881d4010a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table and all its rows are lost here, and each registered callback is told through
        // onDestructiveMigration after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseEntity`");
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
        // mDatabase must be set and the tracker initialised before user callbacks run, so a
        // callback that uses Room sees a working database.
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
        // Expected layout, one entry per column. The fourth argument is the column's place in the
        // primary key: 1 for question_id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsDatabaseEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsDatabaseEntity.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("question_no", new TableInfo.Column("question_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("answer01", new TableInfo.Column("answer01", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("answer02", new TableInfo.Column("answer02", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("answer03", new TableInfo.Column("answer03", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("answer04", new TableInfo.Column("answer04", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("correctanswer", new TableInfo.Column("correctanswer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("savedquestion", new TableInfo.Column("savedquestion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDatabaseEntity.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseEntity = new TableInfo("DatabaseEntity", _columnsDatabaseEntity, _foreignKeysDatabaseEntity, _indicesDatabaseEntity);
        // Reads the live table from the file, so a missing column or a changed type or nullability
        // makes the comparison below fail.
        final TableInfo _existingDatabaseEntity = TableInfo.read(_db, "DatabaseEntity");
        // A failed result carries both layouts in its message, and RoomOpenHelper refuses to open
        // the database with it.
        if (! _infoDatabaseEntity.equals(_existingDatabaseEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseEntity(com.allenor.drivingtheoryuk.Database.DatabaseEntity).\n"
                  + " Expected:\n" + _infoDatabaseEntity + "\n"
                  + " Found:\n" + _existingDatabaseEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1f2bc4b24a5d5f81aadf90f881d4010a", "fc5e7df00fc39d7df3c6a5d59dea0870");
    // A null name from the Room builder gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so DatabaseEntity is the only tracked table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DatabaseEntity");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws on the main thread unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DatabaseEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the delete committed. A FULL WAL checkpoint writes logged pages back
      // to the main file, and VACUUM then rebuilds it without free pages. SQLite refuses VACUUM
      // inside a transaction, so the guard skips it when the caller already has one open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DatabaseDao DB_DAO() {
    // Double-checked locking: the unlocked read serves later calls cheaply, and the second null
    // check under the lock stops two threads that both saw null from building two DAOs.
    if (_databaseDao != null) {
      return _databaseDao;
    } else {
      synchronized(this) {
        if(_databaseDao == null) {
          _databaseDao = new DatabaseDao_Impl(this);
        }
        return _databaseDao;
      }
    }
  }
}
