/*
 * Implements the deposit DAO by hand on Room. Each insert, delete and id update goes through
 * RoomStatements and runs in its own transaction. The one read is a LiveData that the invalidation
 * tracker reruns whenever the Deposit table changes. The updateId statement is compiled once and
 * shared by every updateDepositId call.
 */
package app.deposit2;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.alvetec.rdcframework.model.RDCDatabase;

/** DepositDao on the RDC database. */
public final class DepositDaoImpl extends DepositDao {
    public final RDCDatabase database;
    public final DepositInsert insertAdapter;
    public final DepositDelete deleteAdapter;
    public final SharedSQLiteStatement updateId;

    public DepositDaoImpl(RDCDatabase database) {
        this.database = database;
        this.insertAdapter = new DepositInsert(database);
        this.deleteAdapter = new DepositDelete(database);
        this.updateId = RoomStatements.statement(database, "UPDATE Deposit SET depositId = ? WHERE member = ?");
    }

    @Override
    public void insertDeposit(Deposit check) {
        RoomStatements.inTransaction(database, () -> insertAdapter.insert(check));
    }

    @Override
    public LiveData<Deposit> queryDeposit(String member) {
        // The query is bound once here and rerun by the LiveData after each change. A member with
        // no row gives null rather than a Deposit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Deposit WHERE member = ?", 1);
        query.bindString(1, member);
        return database.getInvalidationTracker().createLiveData(new String[]{"Deposit"}, false, () -> {
            try (Cursor cursor = DBUtil.query(database, query, false, null)) {
                if (!cursor.moveToFirst()) return null;
                int memo = CursorUtil.getColumnIndexOrThrow(cursor, "memo");
                int notes = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                return new Deposit(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "depositId")), cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "member")),
                        cursor.isNull(memo) ? null : cursor.getString(memo), cursor.isNull(notes) ? null : cursor.getString(notes));
            }
        });
    }

    @Override
    public void deleteDeposit(Deposit deposit) {
        RoomStatements.inTransaction(database, () -> deleteAdapter.handle(deposit));
    }

    @Override
    public void deleteByMember(String member) {
        // Reuses deleteDeposit's adapter and transaction by wrapping the member in a Deposit with
        // id 0 and no memo or notes.
        deleteDeposit(new Deposit(0L, member, null, null));
    }

    @Override
    public void updateDepositId(String member, long depositId) {
        // Values bind in the statement's order, depositId first and then member. A member with no
        // row changes nothing.
        RoomStatements.execute(database, updateId, depositId, member);
    }
}
