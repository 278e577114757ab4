package app.deposit2;

/**
 * The deposit under way for an account (table Deposit, one row per member): the server's deposit
 * id (0 until the server gives one), its memo and notes.
 */
public final class Deposit {
    public final String member;
    /** The member, under the name the deposit's delete reads it by. */
    public final String memberId;
    public long id;
    public String memo;
    public String notes;

    public Deposit(long id, String member, String memo, String notes) {
        this.id = id;
        this.member = member;
        this.memberId = member;
        this.memo = memo;
        this.notes = notes;
    }
}
