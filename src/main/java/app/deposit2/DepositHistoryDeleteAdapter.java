/*
 * Room delete adapter that removes the DepositHistory row keyed by a DepositItemDraft's member and
 * itemId, the latter matched against the depositId column.
 */
package app.deposit2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alvetec.rdcframework.model.RDCDatabase;

public final class DepositHistoryDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public DepositHistoryDeleteAdapter(final RDCDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `DepositHistory` WHERE `member` = ? AND `depositId` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        final DepositItemDraft depositItemDraft = (DepositItemDraft)o;
        // A null member is bound as NULL, and member = NULL is never true in SQL, so such a draft
        // deletes nothing.
        if (depositItemDraft.member == null) {
            supportSQLiteStatement.bindNull(1);
        }
        else {
            supportSQLiteStatement.bindString(1, depositItemDraft.member);
        }
        supportSQLiteStatement.bindLong(2, depositItemDraft.itemId);
    }
}
