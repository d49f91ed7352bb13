/*
 * Keeps the rows of table_tariff_option. insertAll writes a list atomically, getAll maps each row
 * to a TariffOptionEntity of id, title and description, and clear deletes every row. The database
 * handle, the insert adapter and the DELETE statement are fields shared by all calls. Each method
 * opens and closes its own transaction or cursor, so the calls need no particular order.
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

import com.zennomex.data.db.entity.TariffOptionEntity;

import java.util.ArrayList;
import java.util.List;

public final class TariffOptionDaoImpl implements TariffOptionDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<TariffOptionEntity> __insertionAdapterOfTariffOptionEntity;
   private final SharedSQLiteStatement __preparedStmtOfClear;

   public TariffOptionDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfTariffOptionEntity = new EntityInsertionAdapter<TariffOptionEntity>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, TariffOptionEntity value) {
            // Placeholders are filled in the order the INSERT lists its columns. Reordering either
            // side would store values in the wrong columns.
            stmt.bindLong(1, value.getId());
            if (value.getTitle() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getTitle());
            }

            if (value.getDescription() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getDescription());
            }

         }

         @Override
         public String createQuery() {
            // With OR ABORT, a row that collides on a unique constraint throws; nothing is
            // replaced.
            return "INSERT OR ABORT INTO `table_tariff_option` (`id`,`title`,`description`) VALUES (?,?,?)";
         }
      };
      this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM table_tariff_option";
         }
      };
   }

   @Override
   public void insertAll(List<TariffOptionEntity> tariffTypeList) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         // The adapter runs one INSERT per list element; an empty list inserts nothing and still
         // commits.
         this.__insertionAdapterOfTariffOptionEntity.insert(tariffTypeList);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public List<TariffOptionEntity> getAll() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_tariff_option", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<TariffOptionEntity> _list;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
         // Capacity comes from getCount, so the list does not resize while it fills.
         ArrayList<TariffOptionEntity> _result = new ArrayList<TariffOptionEntity>(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            // Both text columns are read with getString, which gives null for SQL NULL; the id is
            // read with getInt.
            TariffOptionEntity _item = new TariffOptionEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfDescription));
            _result.add(_item);
         }
      } finally {
         // Runs on normal exit and on exceptions alike, so the cursor is closed on every path and
         // the query object goes back to Room.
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
         // executeUpdateDelete returns the number of removed rows, which is ignored here.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClear.release(_stmt);
      }

   }
}
