package app.deposit2;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Binds the key of a DepositItemDraft to a DELETE of one DepositHistory row.
 */
public final class DepositHistoryDeleteAdapter extends q1.h_2 {
    public DepositHistoryDeleteAdapter(final RDCDatabase db) {
        super(db, 0);
    }

    @Override
    public final String b() {
        return "DELETE FROM `DepositHistory` WHERE `member` = ? AND `depositId` = ?";
    }

    @Override
    public final void d(final v1.g_2 supportSQLiteStatement, final Object o) {
        final DepositItemDraft depositItemDraft = (DepositItemDraft)o;
        if (depositItemDraft.member == null) {
            supportSQLiteStatement.k0(1);
        }
        else {
            supportSQLiteStatement.S(1, depositItemDraft.member);
        }
        // itemId fills the depositId placeholder, and member fills the first.
        supportSQLiteStatement.Y(2, depositItemDraft.itemId);
    }
}
