package app.deposit3;

import app.deposit2.AccountInfo;
import app.deposit2.Deposit;
import app.deposit2.DepositCheck;
import viewmodel.DepositHistoryViewModel;

/**
 * Deletes a deposit held for review from the server's queue once its undo time is over
 * (DepositDeleteOperation), then reloads the history.
 */
public final class UndoDeleteRequest implements Runnable {
    public final AccountInfo account;
    public final long depositId;

    public UndoDeleteRequest(AccountInfo account, long depositId) {
        this.account = account;
        this.depositId = depositId;
    }

    @Override
    public void run() {
        DepositCheck check = new DepositCheck();
        check.deposit = new Deposit(depositId, account.depositId, null, null);
        new DepositDeleteOperation(check, new NetworkQueue.ResultCallback() {
            @Override
            public void onSuccess() {
                DepositHistoryViewModel.refresh(null);
            }

            @Override
            public void onError(Exception ex) {
                DepositHistoryViewModel.refresh(null);
            }
        }).run();
    }
}
