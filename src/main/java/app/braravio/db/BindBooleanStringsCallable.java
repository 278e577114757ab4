/*
 * Runs the DAO's shared agreement update statement with one boolean and two strings inside a
 * single transaction. call() borrows the statement, binds the flag at index 1, the id at 2 and
 * createdAtMs at 3, then executes it between beginTransaction() and endTransaction(). The result
 * is Unit.INSTANCE, returned only when the update and setTransactionSuccessful() both finish
 * without throwing.
 */
package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BindBooleanStringsCallable implements Callable {
   public final UserDaoImpl dao;
   public final boolean requiresCreationTermsAgreement;
   public final String id;
   public final String createdAtMs;

   public BindBooleanStringsCallable(final UserDaoImpl dao, final boolean requiresCreationTermsAgreement, final String id, final String createdAtMs) {
      this.dao = dao;
      this.requiresCreationTermsAgreement = requiresCreationTermsAgreement;
      this.id = id;
      this.createdAtMs = createdAtMs;
   }

   @Override
   public final Object call() {
      UserDaoImpl dao = this.dao;
      // The statement is shared through the DAO, so each call pairs this acquire() with the
      // release() in the finally block.
      SharedSQLiteStatement sharedStatement = dao.updateAgreementStatement;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      // True is bound as 1 and false as 0, since SQLite has no boolean type.
      statement.bindLong(1, (long) (this.requiresCreationTermsAgreement ? 1 : 0));
      String value = this.id;
      if (value == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value);
      }

      // createdAtMs is held as a String, so it is bound with bindString rather than bindLong; null
      // goes through bindNull.
      value = this.createdAtMs;
      if (value == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value);
      }

      RoomDatabase database = dao.database;
      // Every parameter is bound before the transaction opens; only the execute and the success
      // mark sit inside the try.
      database.beginTransaction();

      Unit result;
      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
         // After endTransaction(), the statement goes back to sharedStatement on every path.
         sharedStatement.release(statement);
      }

      return result;
   }
}
