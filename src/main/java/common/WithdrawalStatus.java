package common;

import androidx.annotation.Keep;

/**
 * The status of a cardless withdrawal (missing from the first commit; its constants are not named by any caller).
 */
@Keep
public enum WithdrawalStatus {}
