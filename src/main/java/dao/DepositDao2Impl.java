package dao;

import app.deposit2.DepositHistoryDao;

import com.alvetec.rdcframework.model.RDCDatabase;

/** The history DAO the RDC database hands out (DepositHistoryDao). */
public final class DepositDao2Impl extends DepositHistoryDao {
    public DepositDao2Impl(RDCDatabase database) {
        super(database);
    }
}
