/*
 * Stores log messages and their key/value extras in the `message` and `message_context` tables
 * through Room, and reads them back together. Inserts bind every column of a LogMessage or
 * LogMessageExtra by fixed position. Reads walk one cursor twice: first to collect message ids as
 * keys of a map of empty lists, then, after loadContexts has filled those lists from
 * message_context, to build one LogMessageWithExtras per row. Each write runs inside a transaction
 * that commits only when setTransactionSuccessful is reached. Trimming and limited reading both
 * work by row count ordered by id, not by the stored level.
 */
package com.zennomex.logging.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements LogMessageDao by hand-written Room calls, so column names, column order and the
 * positional bind indexes must stay in step with the `message` and `message_context` table
 * schemas.
 */
public final class MessageDaoImpl implements LogMessageDao {
  /**
   * Shared by every method for transactions, statement compilation and queries.
   */
  private final RoomDatabase database;

  /**
   * Writes one `message` row per LogMessage and can return the new row id.
   */
  private final EntityInsertionAdapter<LogMessage> messageInsertionAdapter;

  /**
   * Writes `message_context` rows, the extras attached to a message by its id.
   */
  private final EntityInsertionAdapter<LogMessageExtra> contextInsertionAdapter;

  /**
   * Turns the enabled location provider list into one TEXT column value and back, so that value is
   * read with the same converter that wrote it.
   */
  private final StringListConverter converters = new StringListConverter();

  /**
   * Compiled once and reused through acquire and release, so callers of deleteByLevel share one
   * prepared DELETE.
   */
  private final SharedSQLiteStatement deleteOldMessagesStatement;

  /**
   * Builds both insertion adapters and the shared delete statement up front; none of them runs SQL
   * until a DAO method is called.
   */
  public MessageDaoImpl(RoomDatabase database) {
    this.database = database;
    this.messageInsertionAdapter = new EntityInsertionAdapter<LogMessage>(database) {
      @Override
      public String createQuery() {
        // The 23 column names must match the 23 placeholders, and their positions fix the bind
        // indexes used below. nullif(?, 0) turns a row id of 0 into NULL, so an entity that has
        // not been saved does not write 0 as its id. OR ABORT makes a constraint conflict throw,
        // which rolls back the surrounding transaction.
        return "INSERT OR ABORT INTO `message` (`id`,`sequence_number`,`message`,`type`,`app_version`,`android_id`,`level`,`session_id`,`timestamp`,`device_time`,`auth_token`,`user_id`,`os_version`,`os_language`,`app_language`,`carrier_name`,`carrier_codes`,`location_enabled`,`location_enabled_providers`,`notifications_enabled`,`location_latitude`,`location_longitude`,`location_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogMessage value) {
        // Index 1 is the id; a value of 0 becomes NULL through nullif in the query.
        stmt.bindLong(1, value.getRowId());
        // Nullable fields are bound as SQL NULL rather than skipped, because every placeholder
        // must receive a value.
        if (value.getSequenceNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSequenceNumber());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppVersion());
        }
        if (value.getAndroidId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAndroidId());
        }
        // Level is a primitive and is always bound, so it can never be NULL on insert.
        stmt.bindLong(7, value.getLevel());
        if (value.getSessionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSessionId());
        }
        // The log timestamp is also primitive; a reader gets back exactly the long written here.
        stmt.bindLong(9, value.getTimestamp());
        if (value.getDeviceTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeviceTime());
        }
        if (value.getAuthToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthToken());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOsVersion());
        }
        if (value.getOsLanguage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOsLanguage());
        }
        if (value.getAppLanguage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppLanguage());
        }
        if (value.getCarrierName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCarrierName());
        }
        if (value.getCarrierCodes() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCarrierCodes());
        }
        // Booleans are stored as 1 or 0; the readers turn any non-zero value back into true.
        final int _tmp = value.isLocationEnabled() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        // A null result from the converter is stored as NULL in location_enabled_providers.
        final String _tmp_1 = converters.serialize(value.getEnabledLocationProviders());
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_1);
        }
        final int _tmp_2 = value.isNotificationsEnabled() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        // The location spans three columns: all three come from one object, or all three are NULL
        // when the message has no location. Readers rely on the all-NULL case to restore a null
        // location.
        final LogItemLocation _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          stmt.bindDouble(21, _tmpLocation.getLatitude());
          stmt.bindDouble(22, _tmpLocation.getLongitude());
          stmt.bindLong(23, _tmpLocation.getTimestamp());
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
      }
    };
    // Same pattern for extras: each LogMessageExtra carries its parent message id explicitly.
    this.contextInsertionAdapter = new EntityInsertionAdapter<LogMessageExtra>(database) {
      @Override
      public String createQuery() {
        // Four placeholders in column order id, message_id, key, value; an id of 0 is again bound
        // as NULL.
        return "INSERT OR ABORT INTO `message_context` (`id`,`message_id`,`key`,`value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogMessageExtra value) {
        stmt.bindLong(1, value.getRowId());
        // message_id is a primitive long, so an extra is always linked to some id, 0 if it was
        // never set.
        stmt.bindLong(2, value.getMessageId());
        if (value.getKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
    // Keeps the rows with the highest ids and deletes all others. With ids 1 to 10 and a bound
    // value of 3, the subquery yields 10, 9 and 8, so rows 1 to 7 are removed. A value of 0
    // empties the subquery and deletes every row. A negative value removes SQLite's upper bound,
    // so nothing is deleted.
    this.deleteOldMessagesStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM message WHERE id NOT IN (SELECT id FROM message ORDER BY id DESC LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LogMessage message) {
    // Room's guard against running this blocking call while a suspending transaction is open.
    database.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    database.beginTransaction();
    try {
      // Returns the row id SQLite assigned, which callers can store as message_id on the extras.
      final long _result = messageInsertionAdapter.insertAndReturnId(message);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertExtras(final List<LogMessageExtra> messageExtra) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      contextInsertionAdapter.insert(messageExtra);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByIds(final List<Long> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM message WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction; only the execution itself is inside it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByLevel(int maxLevel) {
    database.assertNotSuspendingTransaction();
    // The shared statement must be released after use; releasing it in finally, after
    // endTransaction, makes it available again even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteOldMessagesStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, maxLevel);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOldMessagesStatement.release(_stmt);
    }
  }

  @Override
  public List<LogMessageWithExtras> getAllWithExtras() {
    final String _sql = "SELECT * FROM message ORDER BY id ASC";
    // No arguments are bound, so the query is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The true flag lets Room copy the cursor; the cursor is walked twice, so it must allow
    // rewinding.
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    try {
      // The OrThrow lookups fail fast if the result set lacks a mapped column, before any row is
      // read.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
      final int _cursorIndexOfAndroidId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_id");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDeviceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "device_time");
      final int _cursorIndexOfAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_token");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
      final int _cursorIndexOfOsLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "os_language");
      final int _cursorIndexOfAppLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "app_language");
      final int _cursorIndexOfCarrierName = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier_name");
      final int _cursorIndexOfCarrierCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier_codes");
      final int _cursorIndexOfIsLocationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "location_enabled");
      final int _cursorIndexOfEnabledLocationProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "location_enabled_providers");
      final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications_enabled");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "location_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "location_longitude");
      final int _cursorIndexOfTimestamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "location_timestamp");
      // Map from message id to the list that will receive its extras; the lists created here are
      // the same objects attached to the results later.
      final HashMap<Long, ArrayList<LogMessageExtra>> _collectionExtras = new HashMap<>();
      // First pass only collects ids; duplicate ids reuse one list.
      while (_cursor.moveToNext()) {
        final Long _tmpKey = _cursor.getLong(_cursorIndexOfRowId);
        if (_collectionExtras.get(_tmpKey) == null) {
          _collectionExtras.put(_tmpKey, new ArrayList<LogMessageExtra>());
        }
      }
      // Rewinds to before the first row so the second pass starts from row 0.
      _cursor.moveToPosition(-1);
      // Fills the lists in place with one query per batch of ids, rather than one query per
      // message.
      loadContexts(_collectionExtras);
      final List<LogMessageWithExtras> _result = new ArrayList<LogMessageWithExtras>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogMessage _item;
        final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfRowId);
        final boolean _tmpIsNull_1 = _cursor.isNull(_cursorIndexOfSequenceNumber);
        final boolean _tmpIsNull_2 = _cursor.isNull(_cursorIndexOfMessage);
        final boolean _tmpIsNull_3 = _cursor.isNull(_cursorIndexOfType);
        final boolean _tmpIsNull_4 = _cursor.isNull(_cursorIndexOfAppVersion);
        final boolean _tmpIsNull_5 = _cursor.isNull(_cursorIndexOfAndroidId);
        final boolean _tmpIsNull_6 = _cursor.isNull(_cursorIndexOfLevel);
        final boolean _tmpIsNull_7 = _cursor.isNull(_cursorIndexOfSessionId);
        final boolean _tmpIsNull_8 = _cursor.isNull(_cursorIndexOfTimestamp);
        final boolean _tmpIsNull_9 = _cursor.isNull(_cursorIndexOfDeviceTime);
        final boolean _tmpIsNull_10 = _cursor.isNull(_cursorIndexOfAuthToken);
        final boolean _tmpIsNull_11 = _cursor.isNull(_cursorIndexOfUserId);
        final boolean _tmpIsNull_12 = _cursor.isNull(_cursorIndexOfOsVersion);
        final boolean _tmpIsNull_13 = _cursor.isNull(_cursorIndexOfOsLanguage);
        final boolean _tmpIsNull_14 = _cursor.isNull(_cursorIndexOfAppLanguage);
        final boolean _tmpIsNull_15 = _cursor.isNull(_cursorIndexOfCarrierName);
        final boolean _tmpIsNull_16 = _cursor.isNull(_cursorIndexOfCarrierCodes);
        final boolean _tmpIsNull_17 = _cursor.isNull(_cursorIndexOfIsLocationEnabled);
        final boolean _tmpIsNull_18 = _cursor.isNull(_cursorIndexOfEnabledLocationProviders);
        final boolean _tmpIsNull_19 = _cursor.isNull(_cursorIndexOfIsNotificationsEnabled);
        final boolean _tmpIsNull_20 = _cursor.isNull(_cursorIndexOfLatitude);
        final boolean _tmpIsNull_21 = _cursor.isNull(_cursorIndexOfLongitude);
        final boolean _tmpIsNull_22 = _cursor.isNull(_cursorIndexOfTimestamp_1);
        // Only when every one of the 23 columns is NULL does the row map to a null LogMessage; any
        // single non-null column produces an object.
        if (_tmpIsNull && _tmpIsNull_1 && _tmpIsNull_2 && _tmpIsNull_3 && _tmpIsNull_4 && _tmpIsNull_5 && _tmpIsNull_6 && _tmpIsNull_7 && _tmpIsNull_8 && _tmpIsNull_9 && _tmpIsNull_10 && _tmpIsNull_11 && _tmpIsNull_12 && _tmpIsNull_13 && _tmpIsNull_14 && _tmpIsNull_15 && _tmpIsNull_16 && _tmpIsNull_17 && _tmpIsNull_18 && _tmpIsNull_19 && _tmpIsNull_20 && _tmpIsNull_21 && _tmpIsNull_22) {
          _item = null;
        } else {
          final Integer _tmpSequenceNumber;
          // sequence_number is the only scalar read back as a nullable Integer; the other numeric
          // columns read NULL as 0.
          if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
            _tmpSequenceNumber = null;
          } else {
            _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
          }
          final String _tmpMessage;
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          final String _tmpAppVersion;
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
          final String _tmpAndroidId;
          _tmpAndroidId = _cursor.getString(_cursorIndexOfAndroidId);
          final int _tmpLevel;
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          final String _tmpSessionId;
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final String _tmpDeviceTime;
          _tmpDeviceTime = _cursor.getString(_cursorIndexOfDeviceTime);
          final String _tmpAuthToken;
          _tmpAuthToken = _cursor.getString(_cursorIndexOfAuthToken);
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpOsVersion;
          _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
          final String _tmpOsLanguage;
          _tmpOsLanguage = _cursor.getString(_cursorIndexOfOsLanguage);
          final String _tmpAppLanguage;
          _tmpAppLanguage = _cursor.getString(_cursorIndexOfAppLanguage);
          final String _tmpCarrierName;
          _tmpCarrierName = _cursor.getString(_cursorIndexOfCarrierName);
          final String _tmpCarrierCodes;
          _tmpCarrierCodes = _cursor.getString(_cursorIndexOfCarrierCodes);
          final boolean _tmpIsLocationEnabled;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLocationEnabled);
          _tmpIsLocationEnabled = _tmp != 0;
          final ProviderList _tmpEnabledLocationProviders;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfEnabledLocationProviders);
          // The stored text is handed straight to the converter, including a NULL column value.
          _tmpEnabledLocationProviders = converters.deserialize(_tmp_1);
          final boolean _tmpIsNotificationsEnabled;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotificationsEnabled);
          _tmpIsNotificationsEnabled = _tmp_2 != 0;
          final LogItemLocation _tmpLocation;
          // Location is null only when all three columns are NULL; if only some are NULL, the
          // missing parts read as 0 from the cursor.
          if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfTimestamp_1)) {
            _tmpLocation = null;
          } else {
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final long _tmpTimestamp_1;
            _tmpTimestamp_1 = _cursor.getLong(_cursorIndexOfTimestamp_1);
            _tmpLocation = new LogItemLocation(_tmpLatitude,_tmpLongitude,_tmpTimestamp_1);
          }
          // The constructor takes location seventh, not in column order, so arguments must be
          // matched by meaning, not by position in the table.
          _item = new LogMessage(_tmpSequenceNumber,_tmpMessage,_tmpType,_tmpAppVersion,_tmpAndroidId,_tmpLevel,_tmpLocation,_tmpSessionId,_tmpTimestamp,_tmpDeviceTime,_tmpAuthToken,_tmpUserId,_tmpOsVersion,_tmpOsLanguage,_tmpAppLanguage,_tmpCarrierName,_tmpCarrierCodes,_tmpIsLocationEnabled,_tmpEnabledLocationProviders,_tmpIsNotificationsEnabled);
          // The id is not a constructor argument and is set afterwards, so the returned entity
          // keeps its database id.
          _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
        }
        final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfRowId);
        ArrayList<LogMessageExtra> _tmpExtrasCollection = _collectionExtras.get(_tmpKey_1);
        // Every id was added in the first pass, so this fallback only guarantees that extras is
        // never null.
        if (_tmpExtrasCollection == null) {
          _tmpExtrasCollection = new ArrayList<LogMessageExtra>();
        }
        final LogMessageWithExtras _item_1 = new com.zennomex.logging.db.LogMessageWithExtras(_item);
        _item_1.extras = _tmpExtrasCollection;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // Returns one row holding the total number of messages; the ORDER BY does not change the
    // count.
    final String _sql = "SELECT COUNT(*) FROM message ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // An empty cursor falls back to 0 instead of failing.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogMessageWithExtras> getWithExtrasByLevel(final int maxLevel) {
    final String _sql = "SELECT * FROM message ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, maxLevel);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
      final int _cursorIndexOfAndroidId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_id");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDeviceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "device_time");
      final int _cursorIndexOfAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_token");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
      final int _cursorIndexOfOsLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "os_language");
      final int _cursorIndexOfAppLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "app_language");
      final int _cursorIndexOfCarrierName = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier_name");
      final int _cursorIndexOfCarrierCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier_codes");
      final int _cursorIndexOfIsLocationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "location_enabled");
      final int _cursorIndexOfEnabledLocationProviders = CursorUtil.getColumnIndexOrThrow(_cursor, "location_enabled_providers");
      final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications_enabled");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "location_latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "location_longitude");
      final int _cursorIndexOfTimestamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "location_timestamp");
      // Same two-pass mapping as getAllWithExtras: collect ids, rewind, load extras, then build
      // the results.
      final HashMap<Long, ArrayList<LogMessageExtra>> _collectionExtras = new HashMap<>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey = _cursor.getLong(_cursorIndexOfRowId);
        if (_collectionExtras.get(_tmpKey) == null) {
          _collectionExtras.put(_tmpKey, new ArrayList<LogMessageExtra>());
        }
      }
      _cursor.moveToPosition(-1);
      loadContexts(_collectionExtras);
      final List<LogMessageWithExtras> _result = new ArrayList<LogMessageWithExtras>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogMessage _item;
        final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfRowId);
        final boolean _tmpIsNull_1 = _cursor.isNull(_cursorIndexOfSequenceNumber);
        final boolean _tmpIsNull_2 = _cursor.isNull(_cursorIndexOfMessage);
        final boolean _tmpIsNull_3 = _cursor.isNull(_cursorIndexOfType);
        final boolean _tmpIsNull_4 = _cursor.isNull(_cursorIndexOfAppVersion);
        final boolean _tmpIsNull_5 = _cursor.isNull(_cursorIndexOfAndroidId);
        final boolean _tmpIsNull_6 = _cursor.isNull(_cursorIndexOfLevel);
        final boolean _tmpIsNull_7 = _cursor.isNull(_cursorIndexOfSessionId);
        final boolean _tmpIsNull_8 = _cursor.isNull(_cursorIndexOfTimestamp);
        final boolean _tmpIsNull_9 = _cursor.isNull(_cursorIndexOfDeviceTime);
        final boolean _tmpIsNull_10 = _cursor.isNull(_cursorIndexOfAuthToken);
        final boolean _tmpIsNull_11 = _cursor.isNull(_cursorIndexOfUserId);
        final boolean _tmpIsNull_12 = _cursor.isNull(_cursorIndexOfOsVersion);
        final boolean _tmpIsNull_13 = _cursor.isNull(_cursorIndexOfOsLanguage);
        final boolean _tmpIsNull_14 = _cursor.isNull(_cursorIndexOfAppLanguage);
        final boolean _tmpIsNull_15 = _cursor.isNull(_cursorIndexOfCarrierName);
        final boolean _tmpIsNull_16 = _cursor.isNull(_cursorIndexOfCarrierCodes);
        final boolean _tmpIsNull_17 = _cursor.isNull(_cursorIndexOfIsLocationEnabled);
        final boolean _tmpIsNull_18 = _cursor.isNull(_cursorIndexOfEnabledLocationProviders);
        final boolean _tmpIsNull_19 = _cursor.isNull(_cursorIndexOfIsNotificationsEnabled);
        final boolean _tmpIsNull_20 = _cursor.isNull(_cursorIndexOfLatitude);
        final boolean _tmpIsNull_21 = _cursor.isNull(_cursorIndexOfLongitude);
        final boolean _tmpIsNull_22 = _cursor.isNull(_cursorIndexOfTimestamp_1);
        // As in getAllWithExtras, a row maps to a null LogMessage only if every column is NULL.
        if (_tmpIsNull && _tmpIsNull_1 && _tmpIsNull_2 && _tmpIsNull_3 && _tmpIsNull_4 && _tmpIsNull_5 && _tmpIsNull_6 && _tmpIsNull_7 && _tmpIsNull_8 && _tmpIsNull_9 && _tmpIsNull_10 && _tmpIsNull_11 && _tmpIsNull_12 && _tmpIsNull_13 && _tmpIsNull_14 && _tmpIsNull_15 && _tmpIsNull_16 && _tmpIsNull_17 && _tmpIsNull_18 && _tmpIsNull_19 && _tmpIsNull_20 && _tmpIsNull_21 && _tmpIsNull_22) {
          _item = null;
        } else {
          final Integer _tmpSequenceNumber;
          if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
            _tmpSequenceNumber = null;
          } else {
            _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
          }
          final String _tmpMessage;
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          final String _tmpAppVersion;
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
          final String _tmpAndroidId;
          _tmpAndroidId = _cursor.getString(_cursorIndexOfAndroidId);
          final int _tmpLevel;
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
          final String _tmpSessionId;
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final String _tmpDeviceTime;
          _tmpDeviceTime = _cursor.getString(_cursorIndexOfDeviceTime);
          final String _tmpAuthToken;
          _tmpAuthToken = _cursor.getString(_cursorIndexOfAuthToken);
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpOsVersion;
          _tmpOsVersion = _cursor.getString(_cursorIndexOfOsVersion);
          final String _tmpOsLanguage;
          _tmpOsLanguage = _cursor.getString(_cursorIndexOfOsLanguage);
          final String _tmpAppLanguage;
          _tmpAppLanguage = _cursor.getString(_cursorIndexOfAppLanguage);
          final String _tmpCarrierName;
          _tmpCarrierName = _cursor.getString(_cursorIndexOfCarrierName);
          final String _tmpCarrierCodes;
          _tmpCarrierCodes = _cursor.getString(_cursorIndexOfCarrierCodes);
          final boolean _tmpIsLocationEnabled;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLocationEnabled);
          _tmpIsLocationEnabled = _tmp != 0;
          final ProviderList _tmpEnabledLocationProviders;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfEnabledLocationProviders);
          _tmpEnabledLocationProviders = converters.deserialize(_tmp_1);
          final boolean _tmpIsNotificationsEnabled;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotificationsEnabled);
          _tmpIsNotificationsEnabled = _tmp_2 != 0;
          final LogItemLocation _tmpLocation;
          // A partly stored location is still built, with missing parts read as 0.
          if (_cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfTimestamp_1)) {
            _tmpLocation = null;
          } else {
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final long _tmpTimestamp_1;
            _tmpTimestamp_1 = _cursor.getLong(_cursorIndexOfTimestamp_1);
            _tmpLocation = new LogItemLocation(_tmpLatitude,_tmpLongitude,_tmpTimestamp_1);
          }
          _item = new LogMessage(_tmpSequenceNumber,_tmpMessage,_tmpType,_tmpAppVersion,_tmpAndroidId,_tmpLevel,_tmpLocation,_tmpSessionId,_tmpTimestamp,_tmpDeviceTime,_tmpAuthToken,_tmpUserId,_tmpOsVersion,_tmpOsLanguage,_tmpAppLanguage,_tmpCarrierName,_tmpCarrierCodes,_tmpIsLocationEnabled,_tmpEnabledLocationProviders,_tmpIsNotificationsEnabled);
          _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
        }
        final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfRowId);
        ArrayList<LogMessageExtra> _tmpExtrasCollection = _collectionExtras.get(_tmpKey_1);
        if (_tmpExtrasCollection == null) {
          _tmpExtrasCollection = new ArrayList<LogMessageExtra>();
        }
        final LogMessageWithExtras _item_1 = new com.zennomex.logging.db.LogMessageWithExtras(_item);
        _item_1.extras = _tmpExtrasCollection;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds each message_context row to the list stored under its message_id in the given map, in the
   * order SQLite returns the rows, since the query has no ORDER BY. An empty map returns without
   * running a query.
   */
  private void loadContexts(final HashMap<Long, ArrayList<LogMessageExtra>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are split into chunks of 999 keys, each loaded recursively.
    if (_map.size() > 999) {
      HashMap<Long, ArrayList<LogMessageExtra>> _tmpInnerMap = new HashMap<Long, ArrayList<LogMessageExtra>>(999);
      int _tmpIndex = 0;
      final Iterator<Long> _it = __mapKeySet.iterator();
      while (_it.hasNext()) {
        final Long _tmpKey = _it.next();
        _tmpInnerMap.put(_tmpKey, _map.get(_tmpKey));
        if (++_tmpIndex == 999) {
          loadContexts(_tmpInnerMap);
          _tmpInnerMap = new HashMap<Long, ArrayList<LogMessageExtra>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadContexts(_tmpInnerMap);
      }
      return;
    }
    // The size limit matters because SQLite caps the number of bound parameters per statement; one
    // placeholder is added per message id.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`message_id`,`key`,`value` FROM `message_context` WHERE `message_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are bound in key-set iteration order; order does not matter for IN.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // No copy is requested because this cursor is read only once.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_id");
      // If the result has no message_id column, rows cannot be matched to messages, so every list
      // stays empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndex(_cursor, "message_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndex(_cursor, "value");
      while (_cursor.moveToNext()) {
        final ArrayList<LogMessageExtra> _tmpExtrasCollection;
        final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
        _tmpExtrasCollection = _map.get(_tmpKey);
        // Only rows whose message_id is one of the requested keys are attached.
        if (_tmpExtrasCollection != null) {
          final LogMessageExtra _item_1;
          final long _tmpMessageId;
          // Each column falls back to 0 or null when it is missing, rather than failing.
          if (_cursorIndexOfMessageId == -1) {
            _tmpMessageId = 0;
          } else {
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          }
          final String _tmpKey_1;
          if (_cursorIndexOfKey == -1) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpValue;
          if (_cursorIndexOfValue == -1) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          _item_1 = new LogMessageExtra(_tmpMessageId, _tmpKey_1, _tmpValue);
          // The row id is only set when the id column exists, so otherwise the extra keeps
          // whatever id its constructor gives it.
          if (_cursorIndexOfRowId != -1) {
            _item_1.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          }
          _tmpExtrasCollection.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
