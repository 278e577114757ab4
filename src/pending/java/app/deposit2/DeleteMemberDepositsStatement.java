package app.deposit2;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Deletes every DepositHistory row for one member; it takes one parameter.
 */
public final class DeleteMemberDepositsStatement extends q1.f0_2 {
    public DeleteMemberDepositsStatement(final RDCDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM DepositHistory WHERE member = ?";
    }
}
