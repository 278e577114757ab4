/*
 * Runs a prepared Room query and reads one nullable Long from the first column of its first row,
 * then frees both the cursor and the query.
 */
package app.braravio.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class QueryFirstLongCallable implements Callable {
   public final UserDaoImpl dao;
   public final RoomSQLiteQuery query;

   public QueryFirstLongCallable(final UserDaoImpl dao, final RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      RoomDatabase database = this.dao.database;
      RoomSQLiteQuery query = this.query;
      Cursor cursor = DBUtil.query(database, query, false, null);

      try {
         // No rows, or SQL NULL in column 0, gives null; a first row holding 42 gives Long 42, and
         // any later rows are ignored.
         return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
      } finally {
         // The cursor is closed and query.release() is called even if reading throws.
         cursor.close();
         query.release();
      }
   }
}
