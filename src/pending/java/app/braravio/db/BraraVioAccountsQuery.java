package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class BraraVioAccountsQuery extends f0_2 {
    public BraraVioAccountsQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // setBraraVioAccounts binds this: converted text first, then user_name.
        return "UPDATE user SET quick_balance_accounts = ? WHERE user_name = ?";
    }
}
