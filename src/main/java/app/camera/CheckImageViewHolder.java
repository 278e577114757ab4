/*
 * Holds one check image row, finding its ImageView once when the holder is made so that binding
 * can reuse it without searching again.
 */
package app.camera;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.ofxclmobile.catholicfcu.R;

/** The row of a check image (rdc_error_img). */
public final class CheckImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public CheckImageViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.rdcErrorImage);
    }
}
