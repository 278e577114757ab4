/*
 * STUB (stand-in): the middleware's AccountsService, MwStub's part (signed-in calls). State held
 * here: each account's transactions, made at start from stubs/server/mw/users.properties
 * (`transactions=` for every account, `<name>.transactions=` for one user's accounts; each entry
 * `<days ago>:<amount>:<description>:<memo>`, dated that many days before today).
 *   AccountsService/GetAccounts -> {Accounts} with balances and DisplayDetails (a masked account
 *        number with its full value, the routing number, the owners).
 *   AccountsService/GetTransactions (history) {AccountKey, StartDate, EndDate (yyyy-MM-dd, EndDate may be
 *        absent)} -> {Transactions} dated StartDate..EndDate (both days included), newest first.
 * Test hooks: transactions(accountId) gives an account's list; requests records each history
 * request as "AccountKey StartDate..EndDate".
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountsStub {

    public static final class Transaction {
        public final String key, description, memo;
        public final LocalDate date;
        public final BigDecimal amount;

        public Transaction(String key, LocalDate date, BigDecimal amount, String description, String memo) {
            this.key = key;
            this.date = date;
            this.amount = amount;
            this.description = description;
            this.memo = memo;
        }
    }

    private final Map<String, List<Transaction>> byAccount = new ConcurrentHashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    AccountsStub(Properties props, Map<String, MwStub.User> users) {
        LocalDate today = LocalDate.now();
        for (MwStub.User user : users.values()) {
            String entries = props.getProperty(user.name + ".transactions", props.getProperty("transactions", ""));
            for (MwStub.Account account : user.accounts) {
                List<Transaction> list = transactions(account.id);
                for (String entry : entries.split(",")) {
                    String[] parts = entry.trim().split(":", 4);
                    if (parts.length < 3) continue;
                    list.add(new Transaction(account.id + "-t" + (list.size() + 1), today.minusDays(Long.parseLong(parts[0])),
                            new BigDecimal(parts[1]), parts[2], parts.length > 3 && !parts[3].isEmpty() ? parts[3] : null));
                }
            }
        }
    }

    public List<Transaction> transactions(String accountId) {
        return byAccount.computeIfAbsent(accountId, id -> Collections.synchronizedList(new ArrayList<>()));
    }

    String accounts(MwStub.User user) {
        StringBuilder list = new StringBuilder();
        for (MwStub.Account account : user.accounts) {
            String balance = account.balance.toPlainString();
            String number = String.format("%010d", Math.abs(account.id.hashCode()) % 1_000_000_000L);
            list.append(list.length() == 0 ? "" : ",").append("{\"Key\":").append(MwStub.q(account.id)).append(",\"Id\":").append(MwStub.q(account.id))
                    .append(",\"Type\":").append(MwStub.q(account.type)).append(",\"Name\":").append(MwStub.q(account.name))
                    .append(",\"DisplayName\":").append(MwStub.q(account.name)).append(",\"Appendix\":").append(MwStub.q("*" + number.substring(6))).append(",\"EligibilityToken\":").append(MwStub.q(account.id))
                    .append(",\"AvailableBalance\":").append(balance).append(",\"AvailableBalanceFormatted\":").append(MwStub.q("$" + balance))
                    .append(",\"LedgerBalance\":").append(balance).append(",\"LedgerBalanceFormatted\":").append(MwStub.q("$" + balance))
                    .append(",\"IsTransactionsHistorySupported\":true,\"DisplayDetails\":[")
                    .append("{\"Label\":\"Account number\",\"Code\":\"MaskedAccountNumber\",\"Values\":[").append(MwStub.q("*" + number.substring(6)))
                    .append("],\"UnmaskedValues\":[").append(MwStub.q(number)).append("]},")
                    .append("{\"Label\":\"Routing number\",\"Code\":\"RoutingNumber\",\"Values\":[\"011000015\"]},")
                    .append("{\"Label\":\"Owners\",\"Code\":\"Owners\",\"Values\":[").append(MwStub.q(user.name)).append(",\"Joint Owner\"]}]}");
        }
        return "{\"Success\":true,\"Accounts\":[" + list + "]}";
    }

    String history(String body) {
        String key = String.valueOf(MwStub.field(body, "AccountKey"));
        LocalDate start = LocalDate.parse(MwStub.field(body, "StartDate"));
        String endText = MwStub.field(body, "EndDate");
        LocalDate end = endText == null ? null : LocalDate.parse(endText);
        requests.add(key + " " + start + ".." + (end == null ? "" : end));
        List<Transaction> found = new ArrayList<>();
        for (Transaction t : new ArrayList<>(transactions(key))) {
            if (!t.date.isBefore(start) && (end == null || !t.date.isAfter(end))) found.add(t);
        }
        found.sort((a, b) -> b.date.compareTo(a.date));
        StringBuilder list = new StringBuilder();
        for (Transaction t : found) {
            String amount = t.amount.toPlainString();
            list.append(list.length() == 0 ? "" : ",").append("{\"Key\":").append(MwStub.q(t.key))
                    .append(",\"Date\":").append(MwStub.q(t.date + "T12:00:00.000Z")).append(",\"Amount\":").append(amount)
                    .append(",\"AmountFormatted\":").append(MwStub.q(amount.startsWith("-") ? "-$" + amount.substring(1) : "$" + amount))
                    .append(",\"Description\":").append(MwStub.q(t.description)).append(",\"PayeeName\":").append(MwStub.q(t.description))
                    .append(t.memo == null ? "" : ",\"Note\":" + MwStub.q(t.memo)).append(",\"Status\":\"POSTED\"}");
        }
        return "{\"Success\":true,\"Transactions\":[" + list + "]}";
    }
}
