package app.camera;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/** The row of the footer of a list (rdc_list_footer). */
public final class FooterHolder extends RecyclerView.ViewHolder {

    public FooterHolder(View view) {
        super(view);
    }
}
