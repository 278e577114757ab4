/*
 * Sets the header holder's title to the rdc_items plural for each observed count.
 */
package deposit;

import androidx.lifecycle.Observer;

import com.cylavel.ofxclmobile.catholicfcu.R;

import app.camera.HeaderHolder;

/** The scrubber's header: the number of items of the deposit. */
public final class ScrubberHeaderObserver implements Observer<Integer> {
    public final HeaderHolder holder;

    public ScrubberHeaderObserver(HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Integer count) {
        // The count both picks the plural form and fills its placeholder; a null count fails when
        // unboxed.
        holder.title.setText(holder.itemView.getResources().getQuantityString(R.plurals.rdc_items, count, count));
    }
}
