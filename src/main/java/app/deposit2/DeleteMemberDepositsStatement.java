/*
 * Reusable Room statement that removes all DepositHistory rows of one member, bound as its single
 * argument.
 */
package app.deposit2;

import androidx.room.SharedSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DeleteMemberDepositsStatement extends SharedSQLiteStatement {
    public DeleteMemberDepositsStatement(final RDCDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM DepositHistory WHERE member = ?";
    }
}
