/*
 * STUB (stand-in): the middleware's SkipAPayService, MwStub's part (signed-in calls). State held
 * here: the loan payments each user skipped.
 *   SkipAPayService/Settings (GET) -> {EligibleLoans [{AccountKey, PaymentDueDate}]}: each loan
 *        (CREDIT_LINE account) of the user whose next payment, due the first of next month, isn't
 *        skipped yet.
 *   SkipAPayService/SkipPayment {AccountKey} -> {Success}: skips that loan's next payment; a loan
 *        that isn't eligible -> Error VALIDATION_ERROR.
 * Test hook: skipped(user) lists the user's skipped payments as "accountKey dueDate".
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SkipAPayStub {
    private final Map<String, List<String>> skipped = new ConcurrentHashMap<>();

    public List<String> skipped(String user) {
        return skipped.computeIfAbsent(user, name -> Collections.synchronizedList(new ArrayList<>()));
    }

    String handle(String call, MwStub.User user, String body) {
        String due = LocalDate.now().withDayOfMonth(1).plusMonths(1).toString();
        if (call.endsWith("/Settings")) {
            StringBuilder loans = new StringBuilder();
            for (MwStub.Account account : user.accounts) {
                if (!eligible(user, account, due)) continue;
                loans.append(loans.length() == 0 ? "" : ",").append("{\"AccountKey\":").append(MwStub.q(account.id))
                        .append(",\"PaymentDueDate\":").append(MwStub.q(due)).append('}');
            }
            return "{\"Success\":true,\"EligibleLoans\":[" + loans + "]}";
        }
        MwStub.Account loan = TransfersStub.account(user, MwStub.field(body, "AccountKey"));
        synchronized (user) {
            if (loan == null || !eligible(user, loan, due)) return TransfersStub.refuse("This loan payment can't be skipped.");
            skipped(user.name).add(loan.id + " " + due);
            return "{\"Success\":true}";
        }
    }

    private boolean eligible(MwStub.User user, MwStub.Account account, String due) {
        return account.type.equals("CREDIT_LINE") && !skipped(user.name).contains(account.id + " " + due);
    }
}
