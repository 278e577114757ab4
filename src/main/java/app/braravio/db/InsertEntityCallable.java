package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import app.user.User;

/**
 * Runs one insert of the user through the DAO's insert adapter and returns Unit.
 */
public final class InsertEntityCallable implements Callable {
   public final UserDaoImpl dao;
   public final User user;

   public InsertEntityCallable(final UserDaoImpl dao, final User user) {
      this.dao = dao;
      this.user = user;
   }

   @Override
   public final Object call() {
      UserDaoImpl dao = this.dao;
      RoomDatabase database = dao.database;
      // beginTransaction() runs before the try, so endTransaction() in finally runs whenever it
      // succeeded, even if insert() or setTransactionSuccessful() throws.
      database.beginTransaction();

      Unit result;
      try {
         dao.__insertionAdapterOfUser.insert(this.user);
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }

      return result;
   }
}
