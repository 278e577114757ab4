/*
 * Implements the history DAO on Room. deleteByMember and insertItems each run in a transaction
 * through RoomStatements. depositsFor returns a LiveData that reruns its query whenever
 * DepositHistory changes, so a delete followed by an insert reaches observers as fresh rows.
 */
package app.deposit2;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.alvetec.rdcframework.model.RDCDatabase;

import java.util.List;

/** DepositDao2 on the RDC database. */
public class DepositHistoryDao extends DepositDao2 {
    public final RoomDatabase database;
    public final DepositHistoryInsertAdapter insertAdapter;
    public final DeleteMemberDepositsStatement deleteMember;

    public DepositHistoryDao(RDCDatabase database) {
        this.database = database;
        this.insertAdapter = new DepositHistoryInsertAdapter(database);
        this.deleteMember = new DeleteMemberDepositsStatement(database);
    }

    @Override
    public void deleteByMember(String member) {
        RoomStatements.execute(database, deleteMember, member);
    }

    @Override
    public void insertItems(List<DepositItemDraft> items) {
        // The whole list is inserted in one transaction, so observers see all of it or none.
        RoomStatements.inTransaction(database, () -> insertAdapter.insert(items));
    }

    @Override
    public LiveData<List<DepositItemDraft>> depositsFor(String member) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DepositHistory WHERE member = ? ORDER BY depositId DESC", 1);
        // A null member binds SQL NULL, which "member = ?" never matches, so the list comes back
        // empty.
        if (member == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, member);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"DepositHistory"}, false, new QueryDepositsCallable(this, query));
    }
}
