package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.runtime.z_2;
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
      z_2 database = dao.database;
      // c() runs before the try, so k() in finally runs whenever c() succeeded, even if f() or o()
      // throws.
      database.c();

      Unit result;
      try {
         dao.insertAdapter.f(this.user);
         database.o();
         result = Unit.INSTANCE;
      } finally {
         database.k();
      }

      return result;
   }
}
