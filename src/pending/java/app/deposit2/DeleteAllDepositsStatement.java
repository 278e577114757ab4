package app.deposit2;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Removes every DepositHistory row; the statement takes no parameters.
 */
public final class DeleteAllDepositsStatement extends q1.f0_2 {
    public DeleteAllDepositsStatement(final RDCDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM DepositHistory";
    }
}
