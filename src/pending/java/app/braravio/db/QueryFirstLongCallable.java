package app.braravio.db;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.runtime.c0_2;
import app.runtime.z_2;

/**
 * Runs the query and returns the first row's first column as a Long.
 */
public final class QueryFirstLongCallable implements Callable {
   public final UserDaoImpl dao;
   public final c0_2 query;

   public QueryFirstLongCallable(final UserDaoImpl dao, final c0_2 query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      z_2 database = this.dao.database;
      c0_2 query = this.query;
      Cursor cursor = e.c_2.c(database, query, false);

      try {
         // Null both when there are no rows and when the first column is SQL NULL.
         return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
      } finally {
         // The cursor is closed and query.c() is called even if reading throws.
         cursor.close();
         query.c();
      }
   }
}
