/*
 * Persists and reads rows of table_supported_tariffs_data through Room. The constructor compiles
 * an insertion adapter and a shared delete-all statement on the given database. insertAll writes a
 * whole list in one transaction, getAll maps every row to a SupportedTariffDataEntity through a
 * cursor, and clear empties the table in its own transaction. Each method first runs Room's
 * assertNotSuspendingTransaction check and blocks the calling thread.
 */
package com.zennomex.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennomex.data.db.entity.SupportedTariffDataEntity;

import java.util.ArrayList;
import java.util.List;

public final class SupportedTariffDaoImpl implements SupportedTariffDataDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<SupportedTariffDataEntity> __insertionAdapterOfSupportedTariffDataEntity;
   private final SharedSQLiteStatement __preparedStmtOfClear;

   public SupportedTariffDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfSupportedTariffDataEntity = new EntityInsertionAdapter<SupportedTariffDataEntity>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, SupportedTariffDataEntity value) {
            if (value.getId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getId());
            }

            stmt.bindLong(2, value.getTariffGroupId());
            if (value.getTariffOptionId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getTariffOptionId());
            }

            if (value.getSerializedTariffData() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getSerializedTariffData());
            }

         }

         @Override
         public String createQuery() {
            // OR ABORT makes a row that breaks a constraint, such as a duplicate key, throw
            // instead of being skipped or replacing the old row.
            return "INSERT OR ABORT INTO `table_supported_tariffs_data` (`id`,`tariff_group_id`,`tariff_option_id`,`tariff_data`) VALUES (?,?,?,?)";
         }
      };
      this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM table_supported_tariffs_data";
         }
      };
   }

   @Override
   public void insertAll(List<SupportedTariffDataEntity> supportedTariffsList) {
      this.__db.assertNotSuspendingTransaction();
      // One transaction covers the whole list. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written, so no partial batch is
      // kept.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfSupportedTariffDataEntity.insert(supportedTariffsList);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public List<SupportedTariffDataEntity> getAll() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_supported_tariffs_data", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<SupportedTariffDataEntity> _list;
      try {
         // Column positions are resolved by name once, before the loop; a missing column throws
         // here rather than mid-read.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTariffGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_group_id");
         int _cursorIndexOfTariffOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_option_id");
         int _cursorIndexOfSerializedTariffData = CursorUtil.getColumnIndexOrThrow(_cursor, "tariff_data");
         // Pre-sized to the row count; an empty table gives an empty list, not null.
         ArrayList<SupportedTariffDataEntity> _result = new ArrayList<SupportedTariffDataEntity>(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            Long _tmpId;
            // The isNull check keeps a NULL id as null in the boxed Long instead of reading it as
            // a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            // Written with bindLong but read back with getInt, so only values within int range
            // come back unchanged.
            int _tmpTariffGroupId = _cursor.getInt(_cursorIndexOfTariffGroupId);
            Integer _tmpTariffOptionId;
            if (_cursor.isNull(_cursorIndexOfTariffOptionId)) {
               _tmpTariffOptionId = null;
            } else {
               _tmpTariffOptionId = _cursor.getInt(_cursorIndexOfTariffOptionId);
            }

            // getString returns null for a NULL column, so no isNull check is needed here.
            String _tmpSerializedTariffData = _cursor.getString(_cursorIndexOfSerializedTariffData);
            _result.add(new SupportedTariffDataEntity(_tmpId, _tmpTariffGroupId, _tmpTariffOptionId, _tmpSerializedTariffData));
         }
      } finally {
         // Runs on every exit, including a throw from a column lookup, so the cursor is closed and
         // the query object released.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public void clear() {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClear.release(_stmt);
      }

   }
}
