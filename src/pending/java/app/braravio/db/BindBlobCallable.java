package app.braravio.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.runtime.f0_2;
import app.runtime.z_2;
import v1.g_2;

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
      f0_2 sharedStatement = dao.updateBiometricSecretsStatement;
      g_2 statement = sharedStatement.a();
      // One 0/1 value feeds both slots 1 and 2, so they never differ.
      long flag = (long) (this.completedCreation ? 1 : 0);
      statement.Y(1, flag);
      statement.Y(2, flag);
      String value = this.id;
      if (value == null) {
         statement.k0(3);
      } else {
         statement.S(3, value);
      }

      byte[] blob = this.blob;
      // A null blob binds k0; a non-null one uses b0, unlike the strings, which use S.
      if (blob == null) {
         statement.k0(4);
      } else {
         statement.b0(4, blob);
      }

      value = this.name;
      if (value == null) {
         statement.k0(5);
      } else {
         statement.S(5, value);
      }

      // All five binds happen before c(); only i() and o() are inside the try.
      z_2 database = dao.database;
      database.c();

      Unit result;
      try {
         statement.i();
         database.o();
         result = Unit.INSTANCE;
      } finally {
         database.k();
         // The statement goes back to sharedStatement after k() on every path.
         sharedStatement.c(statement);
      }

      return result;
   }
}
