/*
 * Creates a deposit record for an account together with its first blank item. Both inserts run in
 * one Room transaction, so either both rows are written or neither is.
 */
package app.deposit2;

import android.util.Log;

import androidx.room.RoomDatabase;

public final class InsertDepositTask implements Runnable {
    public final AppState model;
    public final AccountInfo deposit;

    public InsertDepositTask(final AppState appState, final AccountInfo accountInfo) {
        this.model = appState;
        this.deposit = accountInfo;
    }

    @Override
    public final void run() {
        final RoomDatabase database = this.model.database;
        final Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                if (InsertDepositTask.this.model.debugLogging) {
                    Log.d("RDCFramework", String.format("DepositModel: insertDeposit creating deposit for %s", InsertDepositTask.this.deposit.depositId));
                }
                final Deposit deposit = new Deposit(0L, InsertDepositTask.this.deposit.depositId, "", "");
                InsertDepositTask.this.model.depositDao.insertDeposit(deposit);
                // The first item always gets id 1; AppendDepositTask numbers later items upward
                // from the last one.
                InsertDepositTask.this.model.imageStore.insertBlankItem(1L, InsertDepositTask.this.deposit.depositId);
            }
        };
        // Runs the insert inside a database transaction.
        database.beginTransaction();
        // endTransaction() sits in finally, so it runs even when an insert throws.
        // setTransactionSuccessful() is reached only when
        // both inserts return normally.
        try {
            // An exception from either insert rolls the transaction back and then propagates to
            // the executor.
            runnable.run();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
