/*
 * Keeps a section header row's text view, found once when the holder is made, so binding only sets
 * its text.
 */
package app.camera;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.ofxclmobile.catholicfcu.R;

/** The row of a section header (rdc_list_header). */
public final class HeaderHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    /**
     * Points at the same TextView as title, under a second name.
     */
    public final TextView titleView;

    public HeaderHolder(View view) {
        super(view);
        this.title = view.findViewById(R.id.rdcHeaderText);
        this.titleView = title;
    }
}
