/*
 * Stores and reads tariff group rows in table_tariff_group with three operations: a batch insert
 * in one transaction, a full-table read into TariffGroupEntity objects, and a transactional delete
 * of every row. The insertion adapter and the clear statement are built once in the constructor
 * and reused by every call on this instance.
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

import com.zennomex.data.db.entity.TariffGroupEntity;

import java.util.ArrayList;
import java.util.List;

public final class TariffGroupDaoImpl implements TariffGroupDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<TariffGroupEntity> __insertionAdapterOfTariffGroupEntity;
   private final SharedSQLiteStatement __preparedStmtOfClear;

   public TariffGroupDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfTariffGroupEntity = new EntityInsertionAdapter<TariffGroupEntity>(__db) {
         @Override
         public void bind(SupportSQLiteStatement stmt, TariffGroupEntity value) {
            // The id is a primitive and is always bound; title and default_icon_type may be null
            // and are then stored as SQL NULL.
            stmt.bindLong(1, value.getId());
            if (value.getTitle() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getTitle());
            }

            if (value.getDefaultIconType() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getDefaultIconType());
            }

         }

         @Override
         public String createQuery() {
            // A duplicate key aborts the statement with an exception, which insertAll turns into a
            // rollback of the whole batch.
            return "INSERT OR ABORT INTO `table_tariff_group` (`id`,`title`,`default_icon_type`) VALUES (?,?,?)";
         }
      };
      this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM table_tariff_group";
         }
      };
   }

   @Override
   public void insertAll(List<TariffGroupEntity> tariffList) {
      this.__db.assertNotSuspendingTransaction();
      // setTransactionSuccessful is reached only if every row was inserted; otherwise
      // endTransaction undoes them all.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfTariffGroupEntity.insert(tariffList);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public List<TariffGroupEntity> getAll() {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_tariff_group", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList<TariffGroupEntity> _list;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfDefaultIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "default_icon_type");
         // Pre-sized to the row count; zero rows give an empty list.
         ArrayList<TariffGroupEntity> _result = new ArrayList<TariffGroupEntity>(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            // default_icon_type is checked with isNull so a NULL stays null instead of becoming a
            // number. The title needs no check because getString already returns null for NULL.
            TariffGroupEntity _item = new TariffGroupEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle), _cursor.isNull(_cursorIndexOfDefaultIconType) ? null : _cursor.getInt(_cursorIndexOfDefaultIconType));
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public void clear() {
      this.__db.assertNotSuspendingTransaction();
      // The statement is acquired before the transaction begins. Releasing it in the finally block
      // returns it for reuse by later clear calls, even if the delete throws.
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
