/*
 * STUB (stand-in): the middleware's InternalTransferService, MwStub's part (signed-in calls), over
 * the balances MwStub holds for each user's accounts.
 *   InternalTransferService/GetNewTransferData -> {TransferPairs [{SourceAccountKey, DestinationAccountKey}]}:
 *        every ordered pair of two different accounts of the user, loans (CREDIT_LINE) left out.
 *   InternalTransferService/SubmitTransfer {SourceAccountKey, DestinationAccountKey, Amount, Memo}
 *        -> {TransactionId}: moves the amount from the source's balance to the destination's and
 *        lists it in both accounts' history (AccountsStub); a pair that GetNewTransferData doesn't
 *        list, an amount not above zero or over the source's balance -> Error VALIDATION_ERROR.
 * Test hooks: submitted records each transfer made as "source>destination amount memo"; while
 * unavailable holds a message, GetNewTransferData answers Error GeneralError with it.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TransfersStub {
    public final List<String> submitted = Collections.synchronizedList(new ArrayList<>());
    public volatile String unavailable;
    private final AccountsStub accounts;
    private int lastId;

    TransfersStub(AccountsStub accounts) {
        this.accounts = accounts;
    }

    String handle(String call, MwStub.User user, String body) {
        if (call.endsWith("/GetNewTransferData")) {
            if (unavailable != null) return "{\"Success\":false,\"Error\":{\"Type\":\"GeneralError\",\"Message\":" + MwStub.q(unavailable) + "}}";
            StringBuilder pairs = new StringBuilder();
            for (MwStub.Account from : user.accounts) {
                for (MwStub.Account to : user.accounts) {
                    if (!allowed(from, to)) continue;
                    pairs.append(pairs.length() == 0 ? "" : ",").append("{\"SourceAccountKey\":").append(MwStub.q(from.id))
                            .append(",\"DestinationAccountKey\":").append(MwStub.q(to.id)).append('}');
                }
            }
            return "{\"Success\":true,\"TransferPairs\":[" + pairs + "]}";
        }
        MwStub.Account from = account(user, MwStub.field(body, "SourceAccountKey"));
        MwStub.Account to = account(user, MwStub.field(body, "DestinationAccountKey"));
        String amountText = MwStub.field(body, "Amount");
        BigDecimal amount = amountText == null ? BigDecimal.ZERO : new BigDecimal(amountText);
        String memo = MwStub.field(body, "Memo");
        synchronized (user) {
            if (from == null || to == null || !allowed(from, to)) return refuse("These accounts can't be used for a transfer.");
            if (amount.signum() <= 0) return refuse("The amount must be above zero.");
            if (amount.compareTo(from.balance) > 0) return refuse("The amount is more than the available balance of " + from.name + ".");
            from.balance = from.balance.subtract(amount);
            to.balance = to.balance.add(amount);
            String id = "T" + (1000 + ++lastId);
            accounts.transactions(from.id).add(new AccountsStub.Transaction(id + "-out", LocalDate.now(), amount.negate(), "Transfer to " + to.name, memo));
            accounts.transactions(to.id).add(new AccountsStub.Transaction(id + "-in", LocalDate.now(), amount, "Transfer from " + from.name, memo));
            submitted.add(from.id + ">" + to.id + " " + amount.toPlainString() + " " + memo);
            return "{\"Success\":true,\"TransactionId\":" + MwStub.q(id) + "}";
        }
    }

    private static boolean allowed(MwStub.Account from, MwStub.Account to) {
        return from != to && !from.type.equals("CREDIT_LINE") && !to.type.equals("CREDIT_LINE");
    }

    static MwStub.Account account(MwStub.User user, String key) {
        for (MwStub.Account account : user.accounts) {
            if (account.id.equals(key)) return account;
        }
        return null;
    }

    static String refuse(String message) {
        return "{\"Success\":false,\"Error\":{\"Type\":\"VALIDATION_ERROR\",\"Message\":" + MwStub.q(message) + "}}";
    }
}
