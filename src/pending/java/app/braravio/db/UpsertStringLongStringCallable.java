package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.runtime.f0_2;
import app.runtime.z_2;
import v1.g_2;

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
      f0_2 sharedStatement = dao.updatePasswordStatement;
      g_2 statement = sharedStatement.a();
      String value = this.id;
      // Each nullable string goes through k0 when null and S otherwise; the long at index 2 needs
      // no null check.
      if (value == null) {
         statement.k0(1);
      } else {
         statement.S(1, value);
      }

      statement.Y(2, this.updatedAtMs);
      value = this.passwordHash;
      if (value == null) {
         statement.k0(3);
      } else {
         statement.S(3, value);
      }

      z_2 database = dao.database;
      // All binding happens before c(); only i() and o() sit inside the try.
      database.c();

      Unit result;
      try {
         statement.i();
         database.o();
         result = Unit.INSTANCE;
      } finally {
         database.k();
         // After k(), the statement is handed back whether or not i() threw.
         sharedStatement.c(statement);
      }

      return result;
   }
}
