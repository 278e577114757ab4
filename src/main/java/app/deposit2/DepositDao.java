package app.deposit2;

import androidx.lifecycle.LiveData;

/**
 * Abstract operations on deposits, keyed by member; queries return a RoomQueryResult.
 */
public abstract class DepositDao
{
	public abstract void insertDeposit(Deposit check);

	public abstract LiveData queryDeposit(String member);

	public abstract void deleteDeposit(Deposit deposits);

	public abstract void deleteByMember(String member);

	/** Keeps the server's id of the member's deposit. */
	public abstract void updateDepositId(String member, long depositId);
}
