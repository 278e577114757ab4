package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class UpdateAgreementQuery extends f0_2 {
    public UpdateAgreementQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Parameters in order: accepted flag, agreement hash, then user_name as key.
        return "UPDATE user SET agreement_accepted = ?, last_accepted_app_agreement_hash = ?  WHERE user_name = ?";
    }
}
