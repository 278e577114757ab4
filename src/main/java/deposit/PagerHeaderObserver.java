/*
 * Sets the header holder's title from the rdc_item_header string, filled with the first two
 * numbers of each observed array.
 */
package deposit;

import androidx.lifecycle.Observer;

import com.cylavel.ofxclmobile.catholicfcu.R;

import app.camera.HeaderHolder;

/** The item pager's header: "Check n of m". */
public final class PagerHeaderObserver implements Observer<Integer[]> {
    public final HeaderHolder holder;

    public PagerHeaderObserver(HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Integer[] header) {
        // A null array leaves the title as it was.
        if (header != null) {
            holder.title.setText(holder.itemView.getResources().getString(R.string.rdc_item_header, header[0], header[1]));
        }
    }
}
