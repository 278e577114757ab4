/*
 * Defines the fixed set of dialog states for this flow, each holding four Android resource ids: an
 * icon drawable, a title string, a message string and a button label string. Each subclass passes
 * its ids to the one constructor, and the ids are read only through the final public fields, so a
 * state never changes once built. Each subclass also offers a shared INSTANCE. Because equals is
 * not overridden, a freshly constructed state does not equal that instance, so callers should test
 * with instanceof or use INSTANCE.
 */
package com.cylavel.mfm.quick_balance;

import com.cylavel.ofxclmobile.catholicfcu.R;

public abstract class BraraVioState {

    public static final class NoneState extends BraraVioState {
        public static final NoneState INSTANCE = new NoneState();

        public NoneState() {
            // -1 in every slot means there is no icon, title, message or button to show, so code
            // reading the fields must check for it before resolving a resource.
            super(-1, -1, -1, -1);
        }
    }

    public static final class AllHiddenErrorState extends BraraVioState {
        public static final AllHiddenErrorState INSTANCE = new AllHiddenErrorState();

        public AllHiddenErrorState() {
            super(
                R.drawable.icon_ineligible_big,
                R.string.braraVioAllHiddenErrorTitle,
                R.string.braraVioAllHiddenErrorMessage,
                R.string.braraVioGotItButton
            );
        }
    }

    /**
     * Uses the same ineligible icon and got-it button as AllHiddenErrorState; only the title and
     * message differ.
     */
    public static final class NoAccountsErrorState extends BraraVioState {
        public static final NoAccountsErrorState INSTANCE = new NoAccountsErrorState();

        public NoAccountsErrorState() {
            super(
                R.drawable.icon_ineligible_big,
                R.string.braraVioNoAccountsErrorTitle,
                R.string.braraVioNoAccountsErrorMessage,
                R.string.braraVioGotItButton
            );
        }
    }

    /**
     * Uses the same icon and title as ServiceUnavailableState. Only the message (the retry
     * wording) and the button differ: the button here uses the action button title instead of the
     * got-it label.
     */
    public static final class ServiceUnavailableRetryState extends BraraVioState {
        public static final ServiceUnavailableRetryState INSTANCE = new ServiceUnavailableRetryState();

        public ServiceUnavailableRetryState() {
            super(
                R.drawable.icon_error_big,
                R.string.braraVioServiceUnavailableErrorTitle,
                R.string.braraVioServiceUnavailableErrorMessageWithRetry,
                R.string.braraVioServiceUnavailableActionButtonTitle
            );
        }
    }

    public static final class ServiceUnavailableState extends BraraVioState {
        public static final ServiceUnavailableState INSTANCE = new ServiceUnavailableState();

        public ServiceUnavailableState() {
            super(
                R.drawable.icon_error_big,
                R.string.braraVioServiceUnavailableErrorTitle,
                R.string.braraVioServiceUnavailableErrorMessage,
                R.string.braraVioGotItButton
            );
        }
    }

    public BraraVioState(
        int iconRes,
        int titleRes,
        int messageRes,
        int buttonRes
    ) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
    }

    public final int iconRes;
    public final int titleRes;
    public final int messageRes;
    public final int buttonRes;
}
