package app.deposit2;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Deletes one row; bind member first, then depositId.
 */
public final class DeleteDepositStatement extends q1.f0_2 {
    public DeleteDepositStatement(final RDCDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM DepositHistory WHERE member = ? AND depositId = ?";
    }
}
