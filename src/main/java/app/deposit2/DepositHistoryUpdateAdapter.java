/*
 * Room update adapter that rewrites every column of a DepositHistory row from a DepositItemDraft,
 * finding the row by the draft's member and itemId. Arguments 1 to 10 use the same field-to-column
 * mapping as DepositHistoryInsertAdapter and QueryDepositsCallable.
 */
package app.deposit2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DepositHistoryUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public DepositHistoryUpdateAdapter(final RDCDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // OR ABORT: a constraint violation stops this statement and undoes its change but keeps
        // earlier changes in the same transaction. A draft with no matching row updates nothing.
        return "UPDATE OR ABORT `DepositHistory` SET `member` = ?,`depositId` = ?,`depositStatus` = ?,`accountNumber` = ?,`releaseTimestamp` = ?,`adminReleaseTimestamp` = ?,`items` = ?,`amount` = ?,`memo` = ?,`notes` = ? WHERE `member` = ? AND `depositId` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        // The key arguments 11 and 12 come from the same fields as arguments 1 and 2, so an update
        // always writes back the key it matched and never moves a row to another key.
        final DepositItemDraft depositItemDraft = (DepositItemDraft)o;
        if (depositItemDraft.member == null) {
            supportSQLiteStatement.bindNull(1);
        }
        else {
            supportSQLiteStatement.bindString(1, depositItemDraft.member);
        }
        supportSQLiteStatement.bindLong(2, depositItemDraft.itemId);
        if (depositItemDraft.label == null) {
            supportSQLiteStatement.bindNull(3);
        }
        else {
            supportSQLiteStatement.bindString(3, depositItemDraft.label);
        }
        if (depositItemDraft.description == null) {
            supportSQLiteStatement.bindNull(4);
        }
        else {
            supportSQLiteStatement.bindString(4, depositItemDraft.description);
        }
        if (depositItemDraft.memo == null) {
            supportSQLiteStatement.bindNull(5);
        }
        else {
            supportSQLiteStatement.bindString(5, depositItemDraft.memo);
        }
        if (depositItemDraft.notes == null) {
            supportSQLiteStatement.bindNull(6);
        }
        else {
            supportSQLiteStatement.bindString(6, depositItemDraft.notes);
        }
        // Argument 7 puts the int sequence into items and argument 8 puts the double weight into
        // amount.
        supportSQLiteStatement.bindLong(7, depositItemDraft.sequence);
        supportSQLiteStatement.bindDouble(8, depositItemDraft.weight);
        if (depositItemDraft.status == null) {
            supportSQLiteStatement.bindNull(9);
        }
        else {
            supportSQLiteStatement.bindString(9, depositItemDraft.status);
        }
        if (depositItemDraft.reference == null) {
            supportSQLiteStatement.bindNull(10);
        }
        else {
            supportSQLiteStatement.bindString(10, depositItemDraft.reference);
        }
        // Key columns for the WHERE clause.
        if (depositItemDraft.member == null) {
            // A null member makes the WHERE test false, so no row is updated.
            supportSQLiteStatement.bindNull(11);
        }
        else {
            supportSQLiteStatement.bindString(11, depositItemDraft.member);
        }
        supportSQLiteStatement.bindLong(12, depositItemDraft.itemId);
    }
}
