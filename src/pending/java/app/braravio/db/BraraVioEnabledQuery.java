package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class BraraVioEnabledQuery extends f0_2 {
    public BraraVioEnabledQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // setBraraVioEnabled binds this: 1 or 0 first, then user_name.
        return "UPDATE user SET quick_balance_enabled = ? WHERE user_name = ?";
    }
}
