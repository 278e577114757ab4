/*
 * Holds Room's statement that records the agreement flag and the accepted agreement hash for one
 * user. The placeholders take the flag, the hash, then user_name.
 */
package app.braravio.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAgreementQuery extends SharedSQLiteStatement {
    public UpdateAgreementQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE user SET agreement_accepted = ?, last_accepted_app_agreement_hash = ?  WHERE user_name = ?";
    }
}
