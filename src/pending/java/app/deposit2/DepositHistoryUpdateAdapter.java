package app.deposit2;

import com.alvetec.rdcframework.model.RDCDatabase;

/**
 * Under UPDATE OR ABORT, a constraint violation stops the statement and undoes its changes. A key
 * that matches no row changes nothing.
 */
public final class DepositHistoryUpdateAdapter extends q1.h_2 {
    public DepositHistoryUpdateAdapter(final RDCDatabase db) {
        super(db, 0);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `DepositHistory` SET `member` = ?,`depositId` = ?,`depositStatus` = ?,`accountNumber` = ?,`releaseTimestamp` = ?,`adminReleaseTimestamp` = ?,`items` = ?,`amount` = ?,`memo` = ?,`notes` = ? WHERE `member` = ? AND `depositId` = ?";
    }

    /**
     * Placeholders 1 to 10 follow the insert adapter's mapping: label to depositStatus, itemId to
     * depositId, and so on. Placeholders 11 and 12 repeat member and itemId for the WHERE clause.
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
        // The key is bound from the same draft in both SET and WHERE, so the update never changes
        // a row's member or depositId.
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
        // Key columns for the WHERE clause.
        if (depositItemDraft.member == null) {
            supportSQLiteStatement.k0(11);
        }
        else {
            supportSQLiteStatement.S(11, depositItemDraft.member);
        }
        supportSQLiteStatement.Y(12, depositItemDraft.itemId);
    }
}
