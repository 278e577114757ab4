package databinding;

import android.view.View;

/**
 * The lookup the hand-written view bindings share: the views with the given ids under a root,
 * in order; a missing one fails as a generated binding would.
 */
public final class BindingViews {
    private BindingViews() {
    }

    public static View[] find(View rootView, int... ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return views;
    }
}
