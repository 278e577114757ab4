package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class BalancesVisibilityQuery extends f0_2 {
    public BalancesVisibilityQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Position 1 takes the visibility flag and position 2 the user_name.
        return "UPDATE user SET balances_visibility = ? WHERE user_name = ?";
    }
}
