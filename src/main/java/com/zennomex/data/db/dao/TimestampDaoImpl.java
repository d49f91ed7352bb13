/*
 * Keeps a timestamp value keyed by a table name in table_timestamp. insert writes or overwrites a
 * row, getTimestamp reads the value for one name, and delete removes the rows for one name. Writes
 * run in their own transactions, while the read uses a one-argument query bound on each call.
 */
package com.zennomex.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.zennomex.data.db.entity.TimestampEntity;

public final class TimestampDaoImpl implements TimestampDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<TimestampEntity> __insertionAdapterOfTimestampEntity;
   private final SharedSQLiteStatement __preparedStmtOfDelete;

   public TimestampDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfTimestampEntity = new EntityInsertionAdapter<TimestampEntity>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, TimestampEntity value) {
            // A null table name is bound as SQL NULL; the timestamp is a primitive and is always
            // bound.
            if (value.getTableName() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getTableName());
            }

            stmt.bindLong(2, value.getTimestamp());
         }

         @Override
         public String createQuery() {
            // With OR REPLACE, a row that conflicts on a key is deleted and the new one written.
            // Repeated inserts therefore do not throw, unlike the OR ABORT inserts of the tariff
            // DAOs.
            return "INSERT OR REPLACE INTO `table_timestamp` (`table_name`,`timestamp`) VALUES (?,?)";
         }
      };
      this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM table_timestamp WHERE table_name = ?";
         }
      };
      // The clear-all statement is created but not kept.
      new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM table_timestamp";
         }
      };
   }

   @Override
   public Long getTimestamp(String tariffGroupId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT timestamp FROM table_timestamp WHERE table_name = ?", 1);
      // A null argument binds NULL, and table_name = NULL is never true in SQL, so such a call
      // returns null.
      if (tariffGroupId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, tariffGroupId);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      Long _timestamp;
      try {
         Long _result;
         // Only the first matching row is read. No row gives null, as does a NULL timestamp in a
         // matching row.
         if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
               _result = null;
            } else {
               _result = _cursor.getLong(0);
            }

            _timestamp = _result;
         } else {
            _timestamp = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _timestamp;
   }

   @Override
   public void insert(TimestampEntity timestampEntity) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // A single-entity insert inside a transaction, so a failure leaves the table unchanged.
         this.__insertionAdapterOfTimestampEntity.insert(timestampEntity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void delete(String tableName) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
      // As in getTimestamp, a null name matches no row, so nothing is deleted.
      if (tableName == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, tableName);
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDelete.release(_stmt);
      }

   }
}
