package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import app.user.User;

/**
 * Writes the user through the DAO's update adapter inside one transaction.
 */
public final class InsertEntityWithAdapterCallable implements Callable {
   public final UserDaoImpl dao;
   public final User user;

   public InsertEntityWithAdapterCallable(final UserDaoImpl dao, final User user) {
      this.dao = dao;
      this.user = user;
   }

   @Override
   public final Object call() {
      UserDaoImpl dao = this.dao;
      RoomDatabase database = dao.database;
      database.beginTransaction();

      Unit result;
      try {
         // handle() gets a statement, binds the user, runs it and hands the statement back,
         // also when binding or running throws.
         dao.__updateAdapterOfUser.handle(this.user);

         // setTransactionSuccessful() is reached only if handle() returned normally;
         // endTransaction() runs either way.
         database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }

      return result;
   }
}
