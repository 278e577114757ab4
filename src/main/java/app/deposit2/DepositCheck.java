/*
 * Pairs a deposit with its items, sums their amounts and decides whether the deposit may be
 * submitted.
 */
package app.deposit2;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

public final class DepositCheck
{
	public static boolean enabled;

	public Deposit deposit;
	public ArrayList<DepositItem> items;

	public boolean isReadyToSubmit()
	{
		// An empty item list is never ready.
		if (items.size() <= 0)
			return false;

		AppState state = AppState.getInstance();

		if (state.state != 3)
			return false;

		LiveData<Integer> selectedAccountIndex = state.accountsPickerSelection;

		// A picker selection counts only when it is set and not negative.
		if (selectedAccountIndex.getValue() == null || selectedAccountIndex.getValue() < 0)
			return false;

		for (DepositItem item : items)
		{
			// Every item needs a nonzero amount, both images and no errors, so a single failing
			// item blocks the whole deposit.
			if (item.amount == 0 || !item.hasFrontImage() || !item.hasBackImage() || item.hasErrors())
				return false;
		}

		return true;
	}

	public double getTotalAmount()
	{
		double total = 0;

		for (DepositItem i : items)
			total += i.amount;

		return total;
	}

	public long getDepositId()
	{
		// With no deposit, 0 is returned in place of an id.
		if (deposit == null)
			return 0;

		return deposit.id;
	}

}
