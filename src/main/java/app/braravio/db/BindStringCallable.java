package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the shared delete-user statement with the id bound at index 1.
 */
public final class BindStringCallable implements Callable {
   public final UserDaoImpl dao;
   public final String id;

   public BindStringCallable(final UserDaoImpl dao, final String id) {
      this.dao = dao;
      this.id = id;
   }

   @Override
   public final Object call() {
      UserDaoImpl dao = this.dao;
      SharedSQLiteStatement sharedStatement = dao.deleteUserStatement;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      String id = this.id;
      // A null id goes through bindNull and a non-null one through bindString; the index stays 1
      // either way.
      if (id == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, id);
      }

      RoomDatabase database = dao.database;
      database.beginTransaction();

      Unit result;
      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
         // The statement is handed back to sharedStatement after endTransaction() on every path, failure
         // included.
         sharedStatement.release(statement);
      }

      return result;
   }
}
