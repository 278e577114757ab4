package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds id at index 1, updatedAtMs at 2 and passwordHash at 3 on the shared update-password
 * statement.
 */
public final class UpsertStringLongStringCallable implements Callable {
   public final UserDaoImpl dao;
   public final String id;
   public final long updatedAtMs;
   public final String passwordHash;

   public UpsertStringLongStringCallable(final UserDaoImpl dao, final String id, final long updatedAtMs, final String passwordHash) {
      this.dao = dao;
      this.id = id;
      this.updatedAtMs = updatedAtMs;
      this.passwordHash = passwordHash;
   }

   @Override
   public final Object call() {
      UserDaoImpl dao = this.dao;
      SharedSQLiteStatement sharedStatement = dao.updatePasswordStatement;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      String value = this.id;
      // Each nullable string goes through bindNull when null and bindString otherwise; the long at
      // index 2 needs no null check.
      if (value == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, value);
      }

      statement.bindLong(2, this.updatedAtMs);
      value = this.passwordHash;
      if (value == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value);
      }

      RoomDatabase database = dao.database;
      // All binding happens before beginTransaction(); only executeUpdateDelete() and
      // setTransactionSuccessful() sit inside the try.
      database.beginTransaction();

      Unit result;
      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
         // After endTransaction(), the statement is handed back whether or not
         // executeUpdateDelete() threw.
         sharedStatement.release(statement);
      }

      return result;
   }
}
