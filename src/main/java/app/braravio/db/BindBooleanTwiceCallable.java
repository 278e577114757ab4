/*
 * Runs the DAO's shared biometric-flags update statement in one transaction, binding the same
 * boolean to two parameters and an id to a third. call() acquires the statement, binds it,
 * executes it between beginTransaction() and endTransaction(), releases it in finally and returns
 * Unit.INSTANCE.
 */
package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BindBooleanTwiceCallable implements Callable {
   public final UserDaoImpl dao;
   public final boolean completedCreation;
   public final String id;

   public BindBooleanTwiceCallable(final UserDaoImpl dao, final boolean completedCreation, final String id) {
      this.dao = dao;
      this.completedCreation = completedCreation;
      this.id = id;
   }

   @Override
   public final Object call() {
      UserDaoImpl dao = this.dao;
      SharedSQLiteStatement sharedStatement = dao.updateBiometricFlagsStatement;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      // Computed once so indexes 1 and 2 always get the same value: true gives 1 at both, false
      // gives 0 at both.
      long flag = (long) (this.completedCreation ? 1 : 0);
      statement.bindLong(1, flag);
      statement.bindLong(2, flag);
      String id = this.id;
      // A null id goes through bindNull at index 3, otherwise bindString.
      if (id == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, id);
      }

      RoomDatabase database = dao.database;
      database.beginTransaction();

      Unit result;
      try {
         // The affected-row count returned here is dropped, so zero matching rows still counts as
         // success.
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
         // Handed back to sharedStatement after endTransaction(), also when executeUpdateDelete()
         // throws.
         sharedStatement.release(statement);
      }

      return result;
   }
}
