package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.runtime.h_2;
import app.runtime.z_2;
import app.user.User;
import v1.g_2;

/**
 * Writes the user through the DAO's update adapter, getting, binding and running one statement by
 * hand.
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
      z_2 database = dao.database;
      database.c();

      Unit result;
      try {
         h_2 adapter = dao.updateAdapter;
         User user = this.user;
         g_2 statement = adapter.a();

         // The statement from a() goes back through c() even when binding or i() throws.
         try {
            adapter.d(statement, user);
            statement.i();
         } finally {
            adapter.c(statement);
         }

         // o() is reached only if i() returned normally; k() runs either way.
         database.o();
         result = Unit.INSTANCE;
      } finally {
         database.k();
      }

      return result;
   }
}
