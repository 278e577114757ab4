package app.camera;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The item pager's layout: one page after the other, across. */
public final class PagerLayoutManager extends LinearLayoutManager {
    public PagerLayoutManager() {
        super(null, HORIZONTAL, false);
    }
}
