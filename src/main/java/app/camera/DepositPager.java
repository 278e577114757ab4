/*
 * Runs the deposit screen's horizontal thumbnail strip. The constructor gives the inner list a
 * horizontal layout, attaches the nested Adapter, and ties two observers to the fragment's
 * lifecycle: one on the view model's deposit list and one on its selected index. The adapter reads
 * its items from the outer holder's results field and its highlight from selected, which
 * updateSelection sets before redrawing every row. A tap on a row hands that row's position to a
 * PageIndexListener.
 */
package app.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.List;
import java.util.Locale;

import app.deposit2.DepositItem;
import app.deposit2.DepositModel;
import deposit.DepositFragment;
import viewmodel.DepositViewModel;

/**
 * The deposit screen's scrubber (rdc_list_horizontal_scrubber): a thumbnail of each item's front,
 * the selected one marked; a tap selects an item.
 */
public final class DepositPager extends RecyclerView.ViewHolder {
    public final DepositViewModel viewModel;
    public final Adapter adapter;
    /**
     * Null until it is filled in from outside this class; while it is null, the list reports no
     * rows.
     */
    public List<DepositItem> results;

    public DepositPager(AppCompatActivity activity, DepositFragment fragment, DepositViewModel viewModel, View view) {
        super(view);
        this.viewModel = viewModel;
        this.adapter = new Adapter(this);
        RecyclerView list = view.findViewById(R.id.rdcScrubberList);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        viewModel.deposits().observe(fragment, new ResultListObserver(this));
        viewModel.selectedIndex().observe(fragment, new PositionObserver(this));
    }

    public static final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final DepositPager outer;
        public int selected;

        Adapter(DepositPager outer) {
            this.outer = outer;
        }

        /** Marks the item [index] as selected (none for null). */
        public static void updateSelection(Adapter adapter, Integer index) {
            // A null index becomes -1, which matches no position, so no row is highlighted; the
            // full refresh also clears the old highlight.
            adapter.selected = index == null ? -1 : index;
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return outer.results == null ? 0 : outer.results.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rdc_list_scrubber_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DepositItem item = outer.results.get(position);
            View view = holder.itemView;
            ImageView thumbnail = view.findViewById(R.id.rdcScrubberImage);
            TextView number = view.findViewById(R.id.rdcScrubberNumber);
            // Row numbers count from 1, so position 0 shows "1".
            number.setText(String.format(Locale.US, "%d", position + 1));
            // Clears a recycled row's old thumbnail first, so the row never shows another item's
            // picture when this item has no front image.
            thumbnail.setImageBitmap(null);
            if (item.hasFrontImage()) {
                DepositModel.getInstance().loadImage(item, 1, 200, thumbnail::setImageBitmap);
            }
            view.setSelected(position == selected);
            view.setAlpha(position == selected ? 1f : 0.6f);
            // The position is read at tap time rather than captured at bind time, so a row that
            // has moved since binding reports where it is now.
            view.setOnClickListener(v -> new PageIndexListener(this).onPageSelected(holder.getAdapterPosition()));
        }
    }
}
