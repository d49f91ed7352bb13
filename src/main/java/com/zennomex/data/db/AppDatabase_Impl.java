/*
 * Room database implementation for four tariff tables: table_timestamp, table_tariff_group,
 * table_tariff_option and table_supported_tariffs_data. createOpenHelper builds a RoomOpenHelper
 * delegate at schema version 10 that creates, drops, validates and opens those tables, then passes
 * it to the configured SQLite open-helper factory. createInvalidationTracker watches the same four
 * tables. clearAllTables empties all four inside one transaction. Each of the four DAO getters
 * creates its implementation on the first call and returns that same instance afterwards, guarded
 * by this object's monitor.
 */
package com.zennomex.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.zennomex.data.db.dao.TimestampDao;
import com.zennomex.data.db.dao.TimestampDaoImpl;
import com.zennomex.data.db.dao.TariffOptionDao;
import com.zennomex.data.db.dao.TariffOptionDaoImpl;
import com.zennomex.data.db.dao.TariffGroupDao;
import com.zennomex.data.db.dao.TariffGroupDaoImpl;
import com.zennomex.data.db.dao.SupportedTariffDataDao;

import com.zennomex.data.db.dao.SupportedTariffDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Holds the TimestampDao built by timestampDao(). It is volatile so that the lock-free first
   * read in the getter sees a fully constructed instance; the other three fields work the same
   * way.
   */
  private volatile TimestampDao tariffGroupDao;

  /**
   * Holds the TariffGroupDao returned by tariffGroupDao().
   */
  private volatile TariffGroupDao tariffOptionDao;

  /**
   * Holds the TariffOptionDao returned by tariffOptionDao().
   */
  private volatile TariffOptionDao supportedTariffsDataDao;

  /**
   * Holds the SupportedTariffDataDao returned by supportedTariffDataDao().
   */
  private volatile SupportedTariffDataDao timestampDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // only the four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_timestamp","table_tariff_group","table_tariff_option","table_supported_tariffs_data");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 10. RoomOpenHelper calls the methods below when the database file is created,
    // opened, migrated or validated.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each CREATE harmless when the table is already present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_timestamp` (`table_name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`table_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_tariff_group` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `default_icon_type` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_tariff_option` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        // Unlike the other tables, id here has no NOT NULL and uses AUTOINCREMENT, so a row
        // inserted with a null id gets a generated key. The validation below expects notNull false
        // for this column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_supported_tariffs_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tariff_group_id` INTEGER NOT NULL, `tariff_option_id` INTEGER, `tariff_data` TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id even if this runs again. The stored
        // hash equals the first hash string passed to RoomOpenHelper at the end of this delegate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aaf5725462f36f9731c4ad93232c2be5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table stays, and createAllTables
        // overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `table_timestamp`");
        _db.execSQL("DROP TABLE IF EXISTS `table_tariff_group`");
        _db.execSQL("DROP TABLE IF EXISTS `table_tariff_option`");
        _db.execSQL("DROP TABLE IF EXISTS `table_supported_tariffs_data`");
        // Callbacks are told only after all four drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after the tables are created for a new file; it only forwards the event to
      // registered callbacks.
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
        // mDatabase is assigned before the tracker is initialized and before the callbacks run, so
        // the database object refers to this open connection while they execute.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares each table found in the database with the schema expected by the entities.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position (1 for the key,
        // 0 otherwise), default value and a final flag. The expected and found TableInfo must
        // match in all of these.
        final HashMap<String, TableInfo.Column> _columnsTableTimestamp = new HashMap<String, TableInfo.Column>(2);
        _columnsTableTimestamp.put("table_name", new TableInfo.Column("table_name", "TEXT", true, 1, null, 1));
        _columnsTableTimestamp.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableTimestamp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableTimestamp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableTimestamp = new TableInfo("table_timestamp", _columnsTableTimestamp, _foreignKeysTableTimestamp, _indicesTableTimestamp);
        final TableInfo _existingTableTimestamp = TableInfo.read(_db, "table_timestamp");
        // Returns at the first table that differs, so later tables go unchecked. The message names
        // the entity class and prints the expected and found layouts.
        if (!_infoTableTimestamp.equals(_existingTableTimestamp)) {
          return new RoomOpenHelper.ValidationResult(false, "table_timestamp(com.zennomex.data.db.entity.TimestampEntity).\n Expected:\n" + _infoTableTimestamp
                  + "\n Found:\n" + _existingTableTimestamp);
        }
        final HashMap<String, TableInfo.Column> _columnsTableTariffGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsTableTariffGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableTariffGroup.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsTableTariffGroup.put("default_icon_type", new TableInfo.Column("default_icon_type", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableTariffGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableTariffGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableTariffGroup = new TableInfo("table_tariff_group", _columnsTableTariffGroup, _foreignKeysTableTariffGroup, _indicesTableTariffGroup);
        final TableInfo _existingTableTariffGroup = TableInfo.read(_db, "table_tariff_group");
        if (!_infoTableTariffGroup.equals(_existingTableTariffGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "table_tariff_group(com.zennomex.data.db.entity.TariffGroupEntity).\n Expected:\n" + _infoTableTariffGroup
                  + "\n Found:\n" + _existingTableTariffGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsTableTariffOption = new HashMap<String, TableInfo.Column>(3);
        _columnsTableTariffOption.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTableTariffOption.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsTableTariffOption.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableTariffOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableTariffOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableTariffOption = new TableInfo("table_tariff_option", _columnsTableTariffOption, _foreignKeysTableTariffOption, _indicesTableTariffOption);
        final TableInfo _existingTableTariffOption = TableInfo.read(_db, "table_tariff_option");
        if (!_infoTableTariffOption.equals(_existingTableTariffOption)) {
          return new RoomOpenHelper.ValidationResult(false, "table_tariff_option(com.zennomex.data.db.entity.TariffOptionEntity).\n Expected:\n" + _infoTableTariffOption
                  + "\n Found:\n" + _existingTableTariffOption);
        }
        final HashMap<String, TableInfo.Column> _columnsTableSupportedTariffsData = new HashMap<String, TableInfo.Column>(4);
        // id is expected to be nullable with primary-key position 1, which matches its CREATE
        // statement having no NOT NULL.
        _columnsTableSupportedTariffsData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTableSupportedTariffsData.put("tariff_group_id", new TableInfo.Column("tariff_group_id", "INTEGER", true, 0, null, 1));
        _columnsTableSupportedTariffsData.put("tariff_option_id", new TableInfo.Column("tariff_option_id", "INTEGER", false, 0, null, 1));
        _columnsTableSupportedTariffsData.put("tariff_data", new TableInfo.Column("tariff_data", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSupportedTariffsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSupportedTariffsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSupportedTariffsData = new TableInfo("table_supported_tariffs_data", _columnsTableSupportedTariffsData, _foreignKeysTableSupportedTariffsData, _indicesTableSupportedTariffsData);
        final TableInfo _existingTableSupportedTariffsData = TableInfo.read(_db, "table_supported_tariffs_data");
        if (!_infoTableSupportedTariffsData.equals(_existingTableSupportedTariffsData)) {
          return new RoomOpenHelper.ValidationResult(false, "table_supported_tariffs_data(com.zennomex.data.db.entity.SupportedTariffDataEntity).\n Expected:\n"
                  + _infoTableSupportedTariffsData + "\n Found:\n" + _existingTableSupportedTariffsData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration step; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "aaf5725462f36f9731c4ad93232c2be5", "b7d0d414b6947b6645969d1767f70c9a");
    // The context and file name come from the Room configuration, and the callback built above
    // lets the helper create, validate and migrate the schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Checked before any blocking write begins.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_timestamp`");
      _db.execSQL("DELETE FROM `table_tariff_group`");
      _db.execSQL("DELETE FROM `table_tariff_option`");
      _db.execSQL("DELETE FROM `table_supported_tariffs_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even after a failed delete. A full WAL checkpoint writes logged pages back to
      // the main file, and the cursor is closed at once because its rows are not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupportedTariffDataDao supportedTariffDataDao() {
    // Double-checked locking: once the DAO exists, the volatile read avoids taking the lock. The
    // second check inside synchronized(this) stops two threads from each building a
    // SupportedTariffDaoImpl. The field timestampDao holds this DAO.
    if (timestampDao != null) {
      return timestampDao;
    } else {
      synchronized(this) {
        if(timestampDao == null) {
          timestampDao = new SupportedTariffDaoImpl(this);
        }
        return timestampDao;
      }
    }
  }

  @Override
  public TariffGroupDao tariffGroupDao() {
    // Same pattern as above; tariffOptionDao holds the single TariffGroupDaoImpl shared by all
    // callers.
    if (tariffOptionDao != null) {
      return tariffOptionDao;
    } else {
      synchronized(this) {
        if(tariffOptionDao == null) {
          tariffOptionDao = new TariffGroupDaoImpl(this);
        }
        return tariffOptionDao;
      }
    }
  }

  @Override
  public TariffOptionDao tariffOptionDao() {
    // Same pattern; supportedTariffsDataDao holds the single TariffOptionDaoImpl.
    if (supportedTariffsDataDao != null) {
      return supportedTariffsDataDao;
    } else {
      synchronized(this) {
        if(supportedTariffsDataDao == null) {
          supportedTariffsDataDao = new TariffOptionDaoImpl(this);
        }
        return supportedTariffsDataDao;
      }
    }
  }

  @Override
  public TimestampDao timestampDao() {
    // Same pattern; tariffGroupDao holds the single TimestampDaoImpl.
    if (tariffGroupDao != null) {
      return tariffGroupDao;
    } else {
      synchronized(this) {
        if(tariffGroupDao == null) {
          tariffGroupDao = new TimestampDaoImpl(this);
        }
        return tariffGroupDao;
      }
    }
  }
}
