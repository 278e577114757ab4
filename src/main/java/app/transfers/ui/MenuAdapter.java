/*
 * RecyclerView adapter for a list of menu entries that mixes section headers with clickable items.
 * getItemViewType returns 1 for SectionHeader entries and 0 otherwise. onCreateViewHolder uses
 * that type to inflate either a header layout into a TransfersHeaderViewHolder or a menu-item
 * layout into an AccountsRepository holder that carries the click callback. onBindViewHolder sets
 * each entry's label as the title and, for item holders only, wires a click that passes the bound
 * entry to that callback.
 */
package app.transfers.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.HeaderItemBinding;
import app.binding.MenuItemBinding;

import com.cylavel.mfm.transfers.presentation.MenuItemClickListener;
import com.cylavel.mfm.user_settings.json.MenuItem;
import com.cylavel.ofxclmobile.catholicfcu.R;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as the reference it was given, so item count and positions follow that list.
     */
    public final List<MenuItem> menuItems;
    /**
     * Called with the MenuItem of the row tapped; it is given to each item holder this adapter
     * creates.
     */
    public final Function1<MenuItem, Unit> onItemClick;

    /**
     * menuItems is checked for null on entry; onItemClick is stored without a check.
     */
    public MenuAdapter(List menuItems, MenuItemClickListener onItemClick) {
        Intrinsics.checkNotNullParameter(menuItems, "menuItems");
        this.menuItems = menuItems;
        this.onItemClick = onItemClick;
    }

    @Override
    public final int getItemCount() {
        return this.menuItems.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Section headers use view type 1, all other entries view type 0.
        MenuItem.ItemType itemType = ((MenuItem) this.menuItems.get(position)).itemType;
        return itemType == MenuItem.ItemType.SectionHeader ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two instanceof checks run independently, so a holder matching neither type is left
        // unbound.
        boolean isMenuItem = holder instanceof AccountsRepository;
        List<MenuItem> items = this.menuItems;
        if (isMenuItem) {
            AccountsRepository menuHolder = (AccountsRepository) holder;
            MenuItem item = items.get(position);
            Intrinsics.checkNotNullParameter(item, "menuItem");
            KProperty[] properties = AccountsRepository.properties;
            ((MenuItemBinding) menuHolder.binding.getValue(menuHolder, properties[0])).title.setText(item.label);
            // The listener is replaced on each bind, so a recycled holder reports the entry at its
            // latest position rather than one bound earlier.
            View.OnClickListener listener = view -> menuHolder.onMenuItemClick.invoke(item);
            menuHolder.itemView.setOnClickListener(listener);
        }
        if (holder instanceof TransfersHeaderViewHolder) {
            // Header holders get only their title and no click listener, so tapping a header calls
            // nothing here.
            TransfersHeaderViewHolder headerHolder = (TransfersHeaderViewHolder) holder;
            MenuItem item = items.get(position);
            Intrinsics.checkNotNullParameter(item, "menuItem");
            KProperty[] properties = TransfersHeaderViewHolder.properties;
            ((HeaderItemBinding) headerHolder.binding.getValue(headerHolder, properties[0])).title.setText(item.label);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        // Only types 0 and 1 are expected, matching getItemViewType; any other value throws
        // IllegalStateException.
        if (viewType != 0) {
            if (viewType != 1) {
                throw new IllegalStateException();
            }
            Object properties = TransfersHeaderViewHolder.properties;
            // attachToRoot is false because RecyclerView adds the view itself; the parent is still
            // given so the XML layout params are applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfers_dashboard_header_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026t,\n                false)");
            holder = new TransfersHeaderViewHolder(view);
        } else {
            Object properties = AccountsRepository.properties;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfers_dashboard_menu_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026t,\n                false)");
            Function1<MenuItem, Unit> clickHandler = this.onItemClick;
            // Each item holder gets the same onItemClick function, which its click listener
            // invokes with the bound entry.
            holder = new AccountsRepository(view, clickHandler);
        }
        return holder;
    }
}
