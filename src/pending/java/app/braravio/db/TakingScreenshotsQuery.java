package app.braravio.db;

import app.runtime.f0_2;
import app.runtime.z_2;

public final class TakingScreenshotsQuery extends f0_2 {
    public TakingScreenshotsQuery(z_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // setTakingScreenshotsEnabled binds this: 1 or 0 first, then user_name.
        return "UPDATE user SET taking_screenshots_enabled = ? WHERE user_name = ?";
    }
}
