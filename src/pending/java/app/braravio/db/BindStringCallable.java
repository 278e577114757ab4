package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.runtime.f0_2;
import app.runtime.z_2;
import v1.g_2;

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
      f0_2 sharedStatement = dao.deleteUserStatement;
      g_2 statement = sharedStatement.a();
      String id = this.id;
      // A null id goes through k0 and a non-null one through S; the index stays 1 either way.
      if (id == null) {
         statement.k0(1);
      } else {
         statement.S(1, id);
      }

      z_2 database = dao.database;
      database.c();

      Unit result;
      try {
         statement.i();
         database.o();
         result = Unit.INSTANCE;
      } finally {
         database.k();
         // The statement is handed back to sharedStatement after k() on every path, failure
         // included.
         sharedStatement.c(statement);
      }

      return result;
   }
}
