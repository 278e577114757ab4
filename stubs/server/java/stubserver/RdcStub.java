/*
 * STUB (stand-in): the middleware's check deposit (RDC) service, MwStub's part (signed-in calls,
 * the member in the X-MemberToken header). State held here: each member's RDC accounts (the user's
 * accounts, each with the deposit limit rdcDepositLimit of stubs/server/mw/users.properties) and
 * the deposits made, which the history lists. A member with <name>.rdcEligible=false may not
 * deposit checks.
 *   RdcService/GetAccounts -> {Accounts [{AccountKey, RdcProperties {Id, DepositLimit,
 *        DepositLimitFormatted, Message (the hold note)}}]}, or Error {Code "RDC:NotEligible"}.
 *   RdcService/DepositCheck {AccountRdcId, Amount, Memo, Images [{Base64, Type FRONT|BACK}]} ->
 *        {Status, Message}: FAILED for an amount over the account's limit, under a cent, or without
 *        both images; PENDING from rdcReviewAmount on (held for review); else SUCCESS, which adds
 *        the amount to the account's balance. SUCCESS and PENDING deposits go to the history.
 *   RdcService/GetHistory?accountKey=<account key or member token> -> {History [{ItemId,
 *        AcceptedAmount, AccountNumber, AccountDisplayName, ReviewNote, Status, ScanDate}]}.
 *   RdcMultiCheckService/ (a batch of checks in a session): GetAccounts as above;
 *   StartSession -> {Session, TimeLimitLength}; EndSession {Session};
 *   AddDepositItem {Session, AccountRdcId, Amount, Images} and UpdateDepositItem {Session, ItemId,
 *        Amount | Delete} -> {Session, ItemId, TotalAmount, Status OK|Rejected, RiskFactors, Message}: a
 *        check is refused as DepositCheck refuses one;
 *   CheckImageItem {Session, ItemId} -> {Images}; GetHistory {Session} -> {History} (the member's
 *        deposits, each with its check);
 *   SubmitBatch {Session, Memo} -> {Status, Message}: FAILED without checks or over the limit in all,
 *        else each check is deposited as DepositCheck does (PENDING when one of them is held).
 * The deposit framework (RdcFrameworkStub): for a member in frameworkUsers (<name>.rdcFramework=true),
 * GetAccounts also gives each account its AlvetecProperties, the credentials that framework's
 * server checks (member, account, session, timestamp and their MAC, an HMAC of the others with the
 * stub's key), and GenericAlvetecProperties {Url, Mode} names that server.
 * Test hooks: deposits(name) gives a user's deposits; sessions the open sessions; frameworkUsers.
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

    /** A check of a session's batch. */
    public static final class Item {
        public final String itemId = UUID.randomUUID().toString();
        public final MwStub.Account account;
        public BigDecimal amount;
        public final String front, back;

        Item(MwStub.Account account, BigDecimal amount, String front, String back) {
            this.account = account;
            this.amount = amount;
            this.front = front;
            this.back = back;
        }
    }

    /** A multi-check deposit session: its member and its batch. */
    public static final class Session {
        public final MwStub.User user;
        public final List<Item> items = Collections.synchronizedList(new ArrayList<>());

        Session(MwStub.User user) {
            this.user = user;
        }
    }

    /** Each account's note on holds of deposited funds. */
    static final String HOLD_NOTE = "Funds from checks deposited here may be held for up to two business days.";

    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, MwStub.User> users;
    private final Map<String, List<Deposit>> deposits = new ConcurrentHashMap<>();
    private final Properties props;
    public BigDecimal depositLimit;
    /** The members whose accounts are served by the deposit framework, and its server's address. */
    public final java.util.Set<String> frameworkUsers = ConcurrentHashMap.newKeySet();
    public volatile String frameworkUrl;
    private final Map<String, MwStub.User> frameworkSessions = new ConcurrentHashMap<>();
    private final byte[] macKey = UUID.randomUUID().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    public BigDecimal reviewAmount;

    RdcStub(Properties props, Map<String, MwStub.User> users) {
        this.props = props;
        this.users = users;
        depositLimit = new BigDecimal(props.getProperty("rdcDepositLimit", "5000.00"));
        reviewAmount = new BigDecimal(props.getProperty("rdcReviewAmount", "1000.00"));
        for (String name : users.keySet()) {
            if (Boolean.parseBoolean(props.getProperty(name + ".rdcFramework"))) frameworkUsers.add(name);
        }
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
            case "RdcMultiCheckService/GetAccounts":
                return accounts(user);
            case "RdcMultiCheckService/StartSession": {
                String id = UUID.randomUUID().toString();
                sessions.put(id, new Session(user));
                return "{\"Success\":true,\"Session\":" + MwStub.q(id) + ",\"TimeLimitLength\":900}";
            }
            case "RdcMultiCheckService/EndSession":
                sessions.remove(String.valueOf(MwStub.field(body, "Session")));
                return "{\"Success\":true}";
            default:
                return sessionCall(call, body, user);
        }
    }

    private String sessionCall(String call, String body, MwStub.User user) {
        if (!call.startsWith("RdcMultiCheckService/")) return null;
        String id = String.valueOf(MwStub.field(body, "Session"));
        Session session = sessions.get(id);
        if (session == null || session.user != user) {
            return "{\"Success\":false,\"Error\":{\"Type\":\"SESSION_NOT_FOUND_ERROR\",\"Message\":\"The deposit session has ended.\"}}";
        }
        switch (call) {
            case "RdcMultiCheckService/AddDepositItem": {
                MwStub.Account account = accountByRdcId(user, MwStub.field(body, "AccountRdcId"));
                BigDecimal amount = amount(body);
                String refusal = refusal(account, amount);
                if (refusal == null && !(hasImage(body, "FRONT") && hasImage(body, "BACK"))) refusal = "Both sides of the check are needed.";
                if (refusal != null) return itemAnswer(id, session, null, "Rejected", refusal);
                Item item = new Item(account, amount, image(body, "FRONT"), image(body, "BACK"));
                session.items.add(item);
                return itemAnswer(id, session, item.itemId, "OK", "The check was added.");
            }
            case "RdcMultiCheckService/UpdateDepositItem": {
                Item item = item(session, MwStub.field(body, "ItemId"));
                if (item == null) return itemAnswer(id, session, null, "Failed", "There is no such check.");
                if (Boolean.parseBoolean(MwStub.field(body, "Delete")) || body.matches("(?s).*\"Delete\"\\s*:\\s*true.*")) {
                    session.items.remove(item);
                    return itemAnswer(id, session, item.itemId, "OK", "The check was deleted.");
                }
                String refusal = refusal(item.account, amount(body));
                if (refusal != null) return itemAnswer(id, session, item.itemId, "Rejected", refusal);
                item.amount = amount(body);
                return itemAnswer(id, session, item.itemId, "OK", "The amount was changed.");
            }
            case "RdcMultiCheckService/CheckImageItem": {
                Item item = item(session, MwStub.field(body, "ItemId"));
                if (item == null) return "{\"Success\":true,\"Images\":[]}";
                return "{\"Success\":true,\"Images\":[{\"Base64\":" + MwStub.q(item.front) + ",\"Type\":\"FRONT\"},{\"Base64\":"
                        + MwStub.q(item.back) + ",\"Type\":\"BACK\"}]}";
            }
            case "RdcMultiCheckService/GetHistory":
                return history(user, null);
            case "RdcMultiCheckService/SubmitBatch": {
                if (session.items.isEmpty()) return "{\"Success\":true,\"Status\":\"FAILED\",\"Message\":\"There are no checks to deposit.\"}";
                boolean held = false;
                for (Item item : new ArrayList<>(session.items)) {
                    held |= accept(user, item.account, item.amount, MwStub.field(body, "Memo")).status.equals("PENDING");
                }
                session.items.clear();
                return "{\"Success\":true,\"Status\":" + MwStub.q(held ? "PENDING" : "SUCCESS") + ",\"Message\":"
                        + MwStub.q(held ? "Your deposit is being reviewed." : "Your deposit was received.") + "}";
            }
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
                    .append(",\"DepositLimitFormatted\":").append(MwStub.q(money(depositLimit))).append(",\"Message\":").append(MwStub.q(HOLD_NOTE)).append("}}");
        }
        boolean framework = frameworkUsers.contains(user.name) && frameworkUrl != null;
        return "{\"Success\":true,\"Accounts\":[" + (framework ? withCredentials(list.toString(), user) : list) + "]"
                + (framework ? ",\"GenericAlvetecProperties\":{\"Url\":" + MwStub.q(frameworkUrl) + ",\"Mode\":\"test\"}" : "") + "}";
    }

    /** The accounts' list with each account's framework credentials. */
    private String withCredentials(String list, MwStub.User user) {
        String session = frameworkSessions.entrySet().stream().filter(e -> e.getValue() == user).map(Map.Entry::getKey).findFirst().orElseGet(() -> {
            String token = UUID.randomUUID().toString();
            frameworkSessions.put(token, user);
            return token;
        });
        String member = "M" + user.name;
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        for (MwStub.Account account : user.accounts) {
            String properties = "\"AlvetecProperties\":{\"Routing\":\"011000015\",\"Requestor\":\"CU001\",\"Session\":" + MwStub.q(session)
                    + ",\"Member\":" + MwStub.q(member) + ",\"Timestamp\":" + MwStub.q(timestamp) + ",\"Account\":" + MwStub.q(account.id)
                    + ",\"AccountType\":" + (account.type.equals("SAVINGS") ? 2 : 1) + ",\"Mac\":" + MwStub.q(mac(member, account.id, session, timestamp))
                    + ",\"UserName\":" + MwStub.q(user.name) + ",\"UserEmail\":" + MwStub.q(user.name + "@example.org") + ",\"Profile\":\"\"}";
            list = list.replace("{\"AccountKey\":" + MwStub.q(account.id) + ",", "{\"AccountKey\":" + MwStub.q(account.id) + "," + properties + ",");
        }
        return list;
    }

    String mac(String member, String account, String session, String timestamp) {
        try {
            javax.crypto.Mac hmac = javax.crypto.Mac.getInstance("HmacSHA256");
            hmac.init(new javax.crypto.spec.SecretKeySpec(macKey, "HmacSHA256"));
            byte[] digest = hmac.doFinal((member + "|" + account + "|" + session + "|" + timestamp).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user of framework credentials: the session given to the member, the account theirs, the MAC right; else null. */
    MwStub.User frameworkUser(String member, String account, String session, String timestamp, String mac) {
        MwStub.User user = session == null ? null : frameworkSessions.get(session);
        if (user == null || !("M" + user.name).equals(member) || mac == null || !mac.equals(mac(member, account, session, timestamp))) return null;
        for (MwStub.Account a : user.accounts) {
            if (a.id.equals(account)) return user;
        }
        return null;
    }

    private static BigDecimal amount(String body) {
        String text = MwStub.field(body, "Amount");
        return text == null ? null : new BigDecimal(text);
    }

    private static Item item(Session session, String itemId) {
        for (Item item : new ArrayList<>(session.items)) {
            if (item.itemId.equals(itemId)) return item;
        }
        return null;
    }

    /** The answer to a request on a check: the session's total after it. */
    private static String itemAnswer(String session, Session s, String itemId, String status, String message) {
        BigDecimal total = BigDecimal.ZERO;
        for (Item item : new ArrayList<>(s.items)) total = total.add(item.amount);
        return "{\"Success\":true,\"Session\":" + MwStub.q(session) + ",\"ItemId\":" + (itemId == null ? "null" : MwStub.q(itemId))
                + ",\"TotalAmount\":" + total.toPlainString() + ",\"Status\":" + MwStub.q(status) + ",\"RiskFactors\":[],\"Message\":"
                + MwStub.q(message) + "}";
    }

    /** The Base64 image of the side [type] in a body. */
    private static String image(String body, String type) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{[^{}]*\"Base64\"\\s*:\\s*\"([^\"]+)\"[^{}]*\\}", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(body);
        while (m.find()) {
            if (m.group().toUpperCase().contains("\"" + type + "\"")) return m.group(1);
        }
        return "";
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
