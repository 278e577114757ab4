package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/transfers_dashboard_header_item, a section title of a transfers menu
 * (written by hand: no binding generator runs here).
 */
public final class HeaderItemBinding implements ViewBinding {
    public final TextView title;

    private HeaderItemBinding(TextView title) {
        this.title = title;
    }

    @Override
    public TextView getRoot() {
        return title;
    }

    public static HeaderItemBinding bind(View rootView) {
        return new HeaderItemBinding((TextView) rootView);
    }
}
