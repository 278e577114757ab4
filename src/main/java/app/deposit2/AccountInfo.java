/*
 * Holds one deposit account's fields, which callers fill in directly; isComplete reports whether
 * the fields a deposit needs are all present, and a lastUpdated of 0 counts as unset.
 */
package app.deposit2;

public final class AccountInfo
{
	public String memberId = null;

	public String accountNumber;

	public String routingNumber = null;

	public String bankName = null;

	public String depositId = null;
	public String fallbackLabel = null;

	public int status = 0;
	
	public String nickname = null;

	public long lastUpdated = 0L;

	public String accountType = null;

	public String accountName = null;

	public String notes = null;

	public boolean isComplete()
	{
		return this.accountName != null && this.bankName != null && this.accountNumber != null
				&& this.accountType != null && this.lastUpdated != 0L && this.depositId != null;
	}
}
