/*
 * Gives DiffUtil a comparison of two DepositItem lists. Rows match when their itemId is equal, and
 * a matched row is unchanged only when its toString and both image hashes agree.
 */
package app.deposit2;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** Compares two lists of a deposit's items: the same item number, then the same contents. */
public final class CheckItemDiffCallback extends DiffUtil.Callback {
    public final List<DepositItem> oldItems;
    public final List<DepositItem> newItems;

    public CheckItemDiffCallback(List<DepositItem> oldItems, List<DepositItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldItems.get(oldPosition).itemId == newItems.get(newPosition).itemId;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // toString prints whether each image exists but not its hash, and prints the amount to two
        // decimals. A retaken image is therefore caught only by the hash checks, and amounts
        // 10.001 and 10.004 both print as 10.00, so they count as equal.
        return oldItems.get(oldPosition).toString().equals(newItems.get(newPosition).toString())
                && java.util.Objects.equals(oldItems.get(oldPosition).frontHash, newItems.get(newPosition).frontHash)
                && java.util.Objects.equals(oldItems.get(oldPosition).backHash, newItems.get(newPosition).backHash);
    }
}
