package app.deposit2;

import app.runtime.RoomQueryResult;

/**
 * Abstract operations on deposits, keyed by member; queries return a RoomQueryResult.
 */
public abstract class DepositDao
{
	public abstract void insertDeposit(Deposit check);

	public abstract RoomQueryResult queryDeposit(String member);

	public abstract void deleteDeposit(Deposit deposits);

	public abstract void deleteByMember(String member);
}
