package app.deposit2;

/** The images of a deposit item (table DepositImage); they are written by update queries. */
public final class DepositImage {
    public final String member;
    public final long itemId;

    public DepositImage(String member, long itemId) {
        this.member = member;
        this.itemId = itemId;
    }
}
