package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds completedCreation at 1 and 2, id at 3, blob at 4 and name at 5 on the shared
 * biometric-secrets statement.
 */
public final class BindBlobCallable implements Callable {
   public final UserDaoImpl dao;
   public final boolean completedCreation;
   public final String id;
   public final byte[] blob;
   public final String name;

   public BindBlobCallable(final UserDaoImpl dao, final boolean completedCreation, final String id, final byte[] blob, final String name) {
      this.dao = dao;
      this.completedCreation = completedCreation;
      this.id = id;
      this.blob = blob;
      this.name = name;
   }

   @Override
   public final Object call() {
      UserDaoImpl dao = this.dao;
      SharedSQLiteStatement sharedStatement = dao.updateBiometricSecretsStatement;
      SupportSQLiteStatement statement = sharedStatement.acquire();
      // One 0/1 value feeds both slots 1 and 2, so they never differ.
      long flag = (long) (this.completedCreation ? 1 : 0);
      statement.bindLong(1, flag);
      statement.bindLong(2, flag);
      String value = this.id;
      if (value == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value);
      }

      byte[] blob = this.blob;
      // A null blob goes through bindNull; a non-null one uses bindBlob, unlike the strings, which
      // use bindString.
      if (blob == null) {
         statement.bindNull(4);
      } else {
         statement.bindBlob(4, blob);
      }

      value = this.name;
      if (value == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, value);
      }

      // All five binds happen before beginTransaction(); only executeUpdateDelete() and
      // setTransactionSuccessful() are inside the try.
      RoomDatabase database = dao.database;
      database.beginTransaction();

      Unit result;
      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
         // The statement goes back to sharedStatement after endTransaction() on every path.
         sharedStatement.release(statement);
      }

      return result;
   }
}
