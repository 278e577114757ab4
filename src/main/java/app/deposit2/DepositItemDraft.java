package app.deposit2;

/**
 * A past deposit of the history (table DepositHistory): itemId is its deposit id, label its status
 * ("Accepted", "Held for Review", "Deleted"), description the account number, memo and notes the
 * release and the administrator's release times, sequence the number of checks, weight the amount,
 * status the memo and reference the notes.
 */
public final class DepositItemDraft {
    public final String member;
    public long itemId;
    public String label;
    public String description;
    public String memo;
    public String notes;
    public int sequence;
    public double weight;
    public String status;
    public String reference;

    public DepositItemDraft(String member) {
        this.member = member;
    }
}
