package app.deposit2;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Binds a DepositItemDraft to an INSERT OR REPLACE statement. A row that conflicts on a unique or
 * primary key is replaced rather than rejected.
 */
public final class DepositHistoryInsertAdapter extends q1.h_2 {
    public DepositHistoryInsertAdapter(final RDCDatabase db) {
        super(db, 1);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `DepositHistory` (`member`,`depositId`,`depositStatus`,`accountNumber`,`releaseTimestamp`,`adminReleaseTimestamp`,`items`,`amount`,`memo`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binding is positional and follows the column order of b(). label fills depositStatus,
     * description fills accountNumber and memo fills releaseTimestamp. notes fills
     * adminReleaseTimestamp, sequence fills items, weight fills amount, status fills memo and
     * reference fills notes.
     */
    @Override
    public final void d(final v1.g_2 supportSQLiteStatement, final Object o) {
        final DepositItemDraft depositItemDraft = (DepositItemDraft)o;
        if (depositItemDraft.member == null) {
            supportSQLiteStatement.k0(1);
        }
        else {
            supportSQLiteStatement.S(1, depositItemDraft.member);
        }
        // itemId is written to the depositId column.
        supportSQLiteStatement.Y(2, depositItemDraft.itemId);
        if (depositItemDraft.label == null) {
            supportSQLiteStatement.k0(3);
        }
        else {
            supportSQLiteStatement.S(3, depositItemDraft.label);
        }
        if (depositItemDraft.description == null) {
            supportSQLiteStatement.k0(4);
        }
        else {
            supportSQLiteStatement.S(4, depositItemDraft.description);
        }
        if (depositItemDraft.memo == null) {
            supportSQLiteStatement.k0(5);
        }
        else {
            supportSQLiteStatement.S(5, depositItemDraft.memo);
        }
        if (depositItemDraft.notes == null) {
            supportSQLiteStatement.k0(6);
        }
        else {
            supportSQLiteStatement.S(6, depositItemDraft.notes);
        }
        supportSQLiteStatement.Y(7, depositItemDraft.sequence);
        supportSQLiteStatement.j(8, depositItemDraft.weight);
        if (depositItemDraft.status == null) {
            supportSQLiteStatement.k0(9);
        }
        else {
            supportSQLiteStatement.S(9, depositItemDraft.status);
        }
        if (depositItemDraft.reference == null) {
            supportSQLiteStatement.k0(10);
        }
        else {
            supportSQLiteStatement.S(10, depositItemDraft.reference);
        }
    }
}
