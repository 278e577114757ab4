package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.runtime.f0_2;
import app.runtime.z_2;
import v1.g_2;

/**
 * Runs the shared biometric-flags statement, binding completedCreation at both 1 and 2 and the id
 * at 3.
 */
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
      f0_2 sharedStatement = dao.updateBiometricFlagsStatement;
      g_2 statement = sharedStatement.a();
      // Computed once, so both slots always get the same value: 1 for true, 0 for false.
      long flag = (long) (this.completedCreation ? 1 : 0);
      statement.Y(1, flag);
      statement.Y(2, flag);
      String id = this.id;
      // A null id binds k0 at index 3, otherwise S.
      if (id == null) {
         statement.k0(3);
      } else {
         statement.S(3, id);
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
         // Handed back to sharedStatement after k(), also when i() throws.
         sharedStatement.c(statement);
      }

      return result;
   }
}
