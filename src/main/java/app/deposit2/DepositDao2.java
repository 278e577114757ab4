package app.deposit2;

import androidx.lifecycle.LiveData;

import java.util.List;

/** The deposit history of a member (table DepositHistory). */
public abstract class DepositDao2 {
    public abstract void deleteByMember(String member);

    public abstract void insertItems(List<DepositItemDraft> items);

    /** The member's past deposits, newest first. */
    public abstract LiveData<List<DepositItemDraft>> depositsFor(String member);
}
