/*
 * STUB (stand-in): the middleware's check deposit (RDC) service, MwStub's part (signed-in calls,
 * the member in the X-MemberToken header). State held here: each member's RDC accounts (the user's
 * accounts, each with the deposit limit rdcDepositLimit of stubs/server/mw/users.properties) and
 * the deposits made, which the history lists. A member with <name>.rdcEligible=false may not
 * deposit checks.
 *   RdcService/GetAccounts -> {Accounts [{AccountKey, RdcProperties {Id, DepositLimit,
 *        DepositLimitFormatted, Message}}]}, or Error {Code "RDC:NotEligible"}.
 *   RdcService/DepositCheck {AccountRdcId, Amount, Memo, Images [{Base64, Type FRONT|BACK}]} ->
 *        {Status, Message}: FAILED for an amount over the account's limit, under a cent, or without
 *        both images; PENDING from rdcReviewAmount on (held for review); else SUCCESS, which adds
 *        the amount to the account's balance. SUCCESS and PENDING deposits go to the history.
 *   RdcService/GetHistory?accountKey=<account key or member token> -> {History [{ItemId,
 *        AcceptedAmount, AccountNumber, AccountDisplayName, ReviewNote, Status, ScanDate}]}.
 * Test hook: deposits(name) gives a user's deposits.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RdcStub {

    /** A check deposited to an account. */
    public static final class Deposit {
        public final String itemId, accountId, memo, status;
        public final BigDecimal amount;
        public final LocalDateTime scanDate;

        Deposit(String accountId, BigDecimal amount, String memo, String status) {
            this.itemId = UUID.randomUUID().toString();
            this.accountId = accountId;
            this.amount = amount;
            this.memo = memo;
            this.status = status;
            this.scanDate = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        }
    }

    private final Map<String, MwStub.User> users;
    private final Map<String, List<Deposit>> deposits = new ConcurrentHashMap<>();
    private final Properties props;
    public BigDecimal depositLimit;
    public BigDecimal reviewAmount;

    RdcStub(Properties props, Map<String, MwStub.User> users) {
        this.props = props;
        this.users = users;
        depositLimit = new BigDecimal(props.getProperty("rdcDepositLimit", "5000.00"));
        reviewAmount = new BigDecimal(props.getProperty("rdcReviewAmount", "1000.00"));
    }

    public List<Deposit> deposits(String user) {
        return deposits.computeIfAbsent(user, name -> Collections.synchronizedList(new ArrayList<>()));
    }

    String handle(String call, String body, MwStub.User user, String memberToken, String query) {
        switch (call) {
            case "RdcService/GetAccounts":
                return accounts(user);
            case "RdcService/DepositCheck":
                return depositCheck(user, body);
            case "RdcService/GetHistory":
                return history(user, query == null ? null : query.replaceFirst("^accountKey=", ""));
            default:
                return null;
        }
    }

    /** The member token of a user, as the sign-in hands it out. */
    static String memberToken(MwStub.User user) {
        return "member-" + user.name;
    }

    boolean eligible(MwStub.User user) {
        return !"false".equals(props.getProperty(user.name + ".rdcEligible"));
    }

    String accounts(MwStub.User user) {
        if (!eligible(user)) {
            return "{\"Success\":false,\"Error\":{\"Code\":\"RDC:NotEligible\",\"Message\":\"This membership can't deposit checks.\"},\"Accounts\":[]}";
        }
        StringBuilder list = new StringBuilder();
        for (MwStub.Account account : user.accounts) {
            list.append(list.length() == 0 ? "" : ",").append("{\"AccountKey\":").append(MwStub.q(account.id))
                    .append(",\"RdcProperties\":{\"Id\":").append(MwStub.q(rdcId(account))).append(",\"DepositLimit\":").append(depositLimit.toPlainString())
                    .append(",\"DepositLimitFormatted\":").append(MwStub.q(money(depositLimit))).append(",\"Message\":\"\"}}");
        }
        return "{\"Success\":true,\"Accounts\":[" + list + "]}";
    }

    static String rdcId(MwStub.Account account) {
        return "rdc-" + account.id;
    }

    MwStub.Account accountByRdcId(MwStub.User user, String rdcId) {
        for (MwStub.Account account : user.accounts) {
            if (rdcId(account).equals(rdcId)) return account;
        }
        return null;
    }

    /** Why a deposit of [amount] to [account] is refused, or null. */
    String refusal(MwStub.Account account, BigDecimal amount) {
        if (account == null) return "The account can't take deposits.";
        if (amount == null || amount.compareTo(new BigDecimal("0.01")) < 0) return "The amount is not valid.";
        if (amount.compareTo(depositLimit) > 0) return "The amount is over the deposit limit of " + money(depositLimit) + ".";
        return null;
    }

    /** Records an accepted deposit: pending from the review amount on, else made (the balance grows). */
    Deposit accept(MwStub.User user, MwStub.Account account, BigDecimal amount, String memo) {
        boolean held = amount.compareTo(reviewAmount) >= 0;
        Deposit deposit = new Deposit(account.id, amount, memo, held ? "PENDING" : "SUCCESS");
        if (!held) {
            synchronized (account) {
                account.balance = account.balance.add(amount);
            }
        }
        deposits(user.name).add(deposit);
        return deposit;
    }

    private String depositCheck(MwStub.User user, String body) {
        MwStub.Account account = accountByRdcId(user, MwStub.field(body, "AccountRdcId"));
        String amountText = MwStub.field(body, "Amount");
        BigDecimal amount = amountText == null ? null : new BigDecimal(amountText);
        String refusal = eligible(user) ? refusal(account, amount) : "This membership can't deposit checks.";
        if (refusal == null && !(hasImage(body, "FRONT") && hasImage(body, "BACK"))) refusal = "Both sides of the check are needed.";
        if (refusal != null) return "{\"Success\":true,\"Status\":\"FAILED\",\"Message\":" + MwStub.q(refusal) + "}";
        Deposit deposit = accept(user, account, amount, MwStub.field(body, "Memo"));
        String message = deposit.status.equals("PENDING") ? "Your deposit is being reviewed." : "Your deposit was received.";
        return "{\"Success\":true,\"Status\":" + MwStub.q(deposit.status) + ",\"Message\":" + MwStub.q(message) + "}";
    }

    /** Whether the body holds a readable image of the side [type]. */
    static boolean hasImage(String body, String type) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{[^{}]*\"Base64\"\\s*:\\s*\"([^\"]+)\"[^{}]*\\}", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(body);
        while (m.find()) {
            if (!m.group().toUpperCase().contains("\"" + type + "\"")) continue;
            try {
                return Base64.getMimeDecoder().decode(m.group(1)).length > 0;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    String history(MwStub.User user, String key) {
        StringBuilder list = new StringBuilder();
        for (Deposit deposit : new ArrayList<>(deposits(user.name))) {
            if (key != null && !key.equals(deposit.accountId) && !key.equals(memberToken(user))) continue;
            MwStub.Account account = null;
            for (MwStub.Account a : user.accounts) {
                if (a.id.equals(deposit.accountId)) account = a;
            }
            list.append(list.length() == 0 ? "" : ",").append("{\"ItemId\":").append(MwStub.q(deposit.itemId))
                    .append(",\"AcceptedAmount\":").append(deposit.amount.toPlainString())
                    .append(",\"AccountNumber\":").append(MwStub.q(deposit.accountId))
                    .append(",\"AccountDisplayName\":").append(MwStub.q(account == null ? deposit.accountId : account.name))
                    .append(",\"ReviewNote\":").append(MwStub.q(deposit.status.equals("PENDING") ? "Held for review." : ""))
                    .append(",\"Status\":").append(MwStub.q(deposit.status))
                    .append(",\"ScanDate\":").append(MwStub.q(deposit.scanDate.toString())).append('}');
        }
        return "{\"Success\":true,\"History\":[" + list + "]}";
    }

    static String money(BigDecimal amount) {
        return String.format("$%,.2f", amount);
    }
}
