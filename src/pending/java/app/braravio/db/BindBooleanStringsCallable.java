package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.runtime.f0_2;
import app.runtime.z_2;
import v1.g_2;

/**
 * Runs the shared update-agreement statement with the flag at index 1, id at 2 and createdAtMs at
 * 3.
 */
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
      f0_2 sharedStatement = dao.updateAgreementStatement;
      g_2 statement = sharedStatement.a();
      // The boolean is bound as a long: true gives 1, false gives 0.
      statement.Y(1, (long) (this.requiresCreationTermsAgreement ? 1 : 0));
      String value = this.id;
      if (value == null) {
         statement.k0(2);
      } else {
         statement.S(2, value);
      }

      // createdAtMs is held as a String, so it is bound with S rather than Y; null goes through
      // k0.
      value = this.createdAtMs;
      if (value == null) {
         statement.k0(3);
      } else {
         statement.S(3, value);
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
         // After k(), the statement goes back to sharedStatement on every path.
         sharedStatement.c(statement);
      }

      return result;
   }
}
