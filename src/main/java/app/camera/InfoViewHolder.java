/*
 * Keeps the three views of an image-error row, looked up once from the inflated layout, so binding
 * an error only fills its icon, heading and description.
 */
package app.camera;

import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.ofxclmobile.catholicfcu.R;

/** The row of one image error: its icon, heading and description (rdc_error_info). */
public final class InfoViewHolder extends RecyclerView.ViewHolder {
    public final TextView headingView;
    public final TextView descriptionView;
    public final ImageView iconView;

    public InfoViewHolder(View view) {
        super(view);
        // Each field is null if the layout has no view with that id.
        this.headingView = view.findViewById(R.id.rdcErrorHeading);
        this.descriptionView = view.findViewById(R.id.rdcErrorDescription);
        this.iconView = view.findViewById(R.id.rdcErrorIcon);
    }
}
