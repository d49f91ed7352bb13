/*
 * Opens the log database through Room and serves it. The open helper's delegate creates, drops,
 * validates and opens the two tables. A new file gets createAllTables. A file whose stored version
 * differs from 5 gets the configuration's migrations and then onValidateSchema. Every open ends in
 * onOpen, which switches on foreign keys and installs write tracking for the InvalidationTracker
 * built in createInvalidationTracker. clearAllTables empties both tables in one transaction, and
 * getMessageDao hands out one DAO that is made on first use.
 */
package com.zennomex.logging.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database for the support logs at schema version 5: the message table and its key/value
 * rows in message_context. The columns are those MessageDaoImpl reads and writes. The identity
 * hash is the MD5 of the three create statements below.
 */
public final class LogsDatabase_Impl extends LogsDatabase {
  /**
   * Made at most once, by getMessageDao. It is volatile so that the unlocked read there sees a DAO
   * another thread has fully built.
   */
  private volatile LogMessageDao messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 5 with the file's version on open. When they differ, it runs
    // migrations from the configuration, or drops and recreates the tables where destructive
    // fallback applies, and otherwise fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column here must match its TableInfo.Column in onValidateSchema by type and NOT
        // NULL. Otherwise validation fails after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sequence_number` INTEGER, `message` TEXT NOT NULL, `type` TEXT NOT NULL, `app_version` TEXT, `android_id` TEXT, `level` INTEGER NOT NULL, `session_id` TEXT, `timestamp` INTEGER NOT NULL, `device_time` TEXT NOT NULL, `auth_token` TEXT, `user_id` TEXT, `os_version` TEXT, `os_language` TEXT, `app_language` TEXT, `carrier_name` TEXT, `carrier_codes` TEXT, `location_enabled` INTEGER NOT NULL, `location_enabled_providers` TEXT, `notifications_enabled` INTEGER NOT NULL, `location_latitude` REAL, `location_longitude` REAL, `location_timestamp` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_context` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, FOREIGN KEY(`message_id`) REFERENCES `message`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets lookups and cascaded deletes by message_id avoid scanning the whole of
        // message_context.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_context_message_id` ON `message_context` (`message_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row when opening and compares its hash with the two hashes passed to
        // RoomOpenHelper below. If it matches neither, the open fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dff6f4764c629d49c0d6d9be00754a72')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached only on a destructive migration. After both drops, each registered callback gets
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        _db.execSQL("DROP TABLE IF EXISTS `message_context`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly made file, after createAllTables has built the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set first, so any callback below that goes through the database finds it open.
        mDatabase = _db;
        // message_context rows go with their message through ON DELETE CASCADE, which SQLite
        // applies only with foreign keys switched on for the connection.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Installs the tracking that lets the InvalidationTracker see writes to message and
        // message_context. It must run on every open, because that tracking lives in the
        // connection.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of message, 23 columns. Each Column takes the name, type, NOT NULL,
        // primary-key position and default. Example: id is INTEGER, NOT NULL, position 1;
        // sequence_number is INTEGER, nullable, position 0, so it is outside the key.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(23);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMessage.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", false, 0, null, 1));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsMessage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsMessage.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0, null, 1));
        _columnsMessage.put("android_id", new TableInfo.Column("android_id", "TEXT", false, 0, null, 1));
        _columnsMessage.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, 1));
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("device_time", new TableInfo.Column("device_time", "TEXT", true, 0, null, 1));
        _columnsMessage.put("auth_token", new TableInfo.Column("auth_token", "TEXT", false, 0, null, 1));
        _columnsMessage.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsMessage.put("os_version", new TableInfo.Column("os_version", "TEXT", false, 0, null, 1));
        _columnsMessage.put("os_language", new TableInfo.Column("os_language", "TEXT", false, 0, null, 1));
        _columnsMessage.put("app_language", new TableInfo.Column("app_language", "TEXT", false, 0, null, 1));
        _columnsMessage.put("carrier_name", new TableInfo.Column("carrier_name", "TEXT", false, 0, null, 1));
        _columnsMessage.put("carrier_codes", new TableInfo.Column("carrier_codes", "TEXT", false, 0, null, 1));
        _columnsMessage.put("location_enabled", new TableInfo.Column("location_enabled", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("location_enabled_providers", new TableInfo.Column("location_enabled_providers", "TEXT", false, 0, null, 1));
        _columnsMessage.put("notifications_enabled", new TableInfo.Column("notifications_enabled", "INTEGER", true, 0, null, 1));
        _columnsMessage.put("location_latitude", new TableInfo.Column("location_latitude", "REAL", false, 0, null, 1));
        _columnsMessage.put("location_longitude", new TableInfo.Column("location_longitude", "REAL", false, 0, null, 1));
        _columnsMessage.put("location_timestamp", new TableInfo.Column("location_timestamp", "INTEGER", false, 0, null, 1));
        // message declares no foreign keys or indices, so the live table must have none either for
        // equals to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        // TableInfo.read reads the live table from SQLite. equals then compares its columns,
        // foreign keys and indices with the expected ones.
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          // An invalid result carries Expected and Found text. RoomOpenHelper raises it as an
          // exception, so the database does not open.
          return new RoomOpenHelper.ValidationResult(false, "message(com.zennomex.logging.db.LogMessage).\n Expected:\n" + _infoMessage
                  + "\n Found:\n" + _existingMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageContext = new HashMap<String, TableInfo.Column>(4);
        _columnsMessageContext.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMessageContext.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, 1));
        _columnsMessageContext.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsMessageContext.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageContext = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the ON DELETE and ON UPDATE actions, then the child
        // and parent columns. They match the FOREIGN KEY clause of the second create statement.
        _foreignKeysMessageContext.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMessageContext = new HashSet<TableInfo.Index>(1);
        // Non-unique index on message_id: the one the third create statement makes.
        _indicesMessageContext.add(new TableInfo.Index("index_message_context_message_id", false, Arrays.asList("message_id")));
        final TableInfo _infoMessageContext = new TableInfo("message_context", _columnsMessageContext, _foreignKeysMessageContext, _indicesMessageContext);
        final TableInfo _existingMessageContext = TableInfo.read(_db, "message_context");
        if (!_infoMessageContext.equals(_existingMessageContext)) {
          return new RoomOpenHelper.ValidationResult(false, "message_context(com.zennomex.logging.db.LogMessageExtra).\n Expected:\n" + _infoMessageContext
                  + "\n Found:\n" + _existingMessageContext);
        }
        // Both tables match, so the open goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrations run. Both tables here are created as
        // plain tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "dff6f4764c629d49c0d6d9be00754a72", "e8b123400a50b5b57d7302f1c7f8510f");
    // The file name comes from the Room configuration. The callback above drives create, migrate
    // and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and only the two named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message","message_context");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deferred, so the parent rows may go before their message_context rows.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `message_context`");
      // An exception above skips this call, so endTransaction rolls back both deletes together.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies WAL pages into the main file before the VACUUM below.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If a caller's outer transaction is still open,
      // the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LogMessageDao getMessageDao() {
    // Double-checked locking. This first read skips the lock once the DAO exists, and the second
    // read, under the lock, stops two threads from each making one.
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }
}
