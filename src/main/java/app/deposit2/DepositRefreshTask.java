package app.deposit2;

/** After the deposit's init: keeps the deposit id the server gave in the database. */
public final class DepositRefreshTask implements Runnable {
    public final DepositCheck check;

    public DepositRefreshTask(DepositCheck check) {
        this.check = check;
    }

    @Override
    public void run() {
        if (check.deposit != null) {
            AppState.getInstance().depositDao.updateDepositId(check.deposit.member, check.deposit.id);
        }
    }
}
