/*
 * Keeps a text row's one TextView, found when the holder is made, so binding only sets its text.
 */
package app.camera;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.ofxclmobile.catholicfcu.R;

/** The row of a line of text (rdc_list_row_text). */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(View view) {
        super(view);
        this.textView = view.findViewById(R.id.rdcRowText);
    }
}
