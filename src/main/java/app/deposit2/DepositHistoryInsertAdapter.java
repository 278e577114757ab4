/*
 * Room insertion adapter that writes a DepositItemDraft as one DepositHistory row, binding the
 * draft's ten fields to the ten columns in order. QueryDepositsCallable reads the same columns
 * back into the same fields, so the two mappings have to change together.
 */
package app.deposit2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DepositHistoryInsertAdapter extends EntityInsertionAdapter {
    public DepositHistoryInsertAdapter(final RDCDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE: a new row that conflicts on a unique key replaces the old row, so saving the
        // same draft twice leaves one row.
        return "INSERT OR REPLACE INTO `DepositHistory` (`member`,`depositId`,`depositStatus`,`accountNumber`,`releaseTimestamp`,`adminReleaseTimestamp`,`items`,`amount`,`memo`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        // Field to column: member to member, itemId to depositId, label to depositStatus,
        // description to accountNumber, memo to releaseTimestamp, notes to adminReleaseTimestamp,
        // sequence to items, weight to amount, status to memo, reference to notes.
        final DepositItemDraft depositItemDraft = (DepositItemDraft)o;
        if (depositItemDraft.member == null) {
            supportSQLiteStatement.bindNull(1);
        }
        else {
            supportSQLiteStatement.bindString(1, depositItemDraft.member);
        }
        supportSQLiteStatement.bindLong(2, depositItemDraft.itemId);
        // Each nullable text field binds SQL NULL explicitly, because bindString rejects a null
        // value.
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
        // sequence and weight are primitives, so they need no null check.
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
    }
}
