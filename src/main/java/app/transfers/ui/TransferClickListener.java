/*
 * Click handler whose role is chosen by the action code given at construction. Code 0 checks the
 * transfer form held in the fragment's view model; when the checks pass, it publishes a transfer
 * request and marks the transfer as in progress. Any other code navigates to the scheduling
 * options menu. Checks run in a fixed order, source account, destination account, then amount, and
 * stop at the first failure, so only that field's error is set. The memo is not checked.
 */
package app.transfers.ui;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.navigation.DepositItem;

import com.cylavel.mfm.accounts.json.Account;
import com.cylavel.mfm.transfers.domain.TransfersViewModel;
import com.cylavel.mfm.transfers.presentation.TransferFragment;
import com.cylavel.ofxclmobile.catholicfcu.R;

import app.fragment.CursorColumns;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import org.apache.commons.lang3.StringUtils;

import app.validation.AmountValidator;
import app.validation.FieldValidator;

public final class TransferClickListener implements View.OnClickListener {
    /**
     * 0 selects submit and every other value selects scheduling navigation.
     */
    public final int action;
    public final TransferFragment fragment;

    public TransferClickListener(TransferFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 validates and submits the transfer; any other action opens the scheduling options.
        switch (this.action) {
            case 0:
                KProperty<Object>[] properties = TransferFragment.viewBindingProperties;
                TransferFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TransfersViewModel model = fragment.getTransfersViewModel();
                // Both accounts are read once, and these same Account objects go into the request.
                Account sourceAccount = model.sourceAccount.getValue();
                if (sourceAccount == null) {
                    // Only the source error is set and nothing further runs, even if the
                    // destination or amount would also fail.
                    model.sourceAccountError.setValue(R.string.msgInvalidSourceAccount);
                } else {
                    Account destinationAccount = model.destinationAccount.getValue();
                    if (destinationAccount == null) {
                        model.destinationAccountError.setValue(R.string.msgInvalidDestinationAccount);
                    } else {
                        LiveData amountData = model.amount;
                        String amount = (String) amountData.getValue();
                        AmountValidator amountValidator = model.amountValidator;
                        // A null amount gets the enter-amount message; an empty or blank string
                        // passes this test and gets the same message from the blank check below.
                        if (amount == null) {
                            amountValidator.showError(R.string.msgEnterAmount);
                        } else {
                            amountValidator.getClass();
                            String amountText = (String) amountData.getValue();
                            // Stays 0 unless every amount check passes; each break out of the
                            // labeled block leaves it 0 and skips the request.
                            int valid = 0;
                            validation: {
                                if (amountText != null && !StringUtils.isBlank(amountText)) {
                                    // Text the pattern rejects shows msgInvalidAmount without
                                    // being parsed.
                                    if (!amountValidator.amountPattern.matcher(amountText).matches()) {
                                        amountValidator.showError(R.string.msgInvalidAmount);
                                    } else {
                                        try {
                                            Object amountObj = amountData.getValue();
                                            Intrinsics.checkNotNull(amountObj);
                                            // Matching the pattern is not enough: a value must
                                            // also parse above zero. For example, "25.50" parses
                                            // to 25.5 and passes, while "0.00", if matched, parses
                                            // to 0.0 and fails.
                                            if (Double.parseDouble((String) amountObj) <= 0.0) {
                                                amountValidator.showError(R.string.msgInvalidAmount);
                                                break validation;
                                            }
                                        } catch (Exception e) {
                                            // Any exception from reading or parsing, such as
                                            // NumberFormatException, is shown as an invalid amount
                                            // instead of escaping the click.
                                            amountValidator.showError(R.string.msgInvalidAmount);
                                            break validation;
                                        }
                                        // Clears any earlier amount error before the request is
                                        // built.
                                        amountValidator.result.setValue(new FieldValidator.Result(true, 0));
                                        valid = 1;
                                    }
                                } else {
                                    amountValidator.showError(R.string.msgEnterAmount);
                                }
                            }
                            if (valid != 0) {
                                MutableLiveData<TransfersViewModel.TransferRequest> transferRequestData = model.transferRequest;
                                Object schedulingObj = model.schedulingOption.getValue();
                                // Throws NullPointerException when no scheduling option has been
                                // set, so one must be chosen, for example through
                                // SchedulingOptionObserver, before submitting.
                                Intrinsics.checkNotNull(schedulingObj);
                                AccountsService schedulingOption = (AccountsService) schedulingObj;
                                // The memo may be null and goes into the request unchecked.
                                String memo = model.memo.getValue();
                                // The amount is the string read before validation, not the parsed
                                // double.
                                transferRequestData.setValue(new TransfersViewModel.TransferRequest(sourceAccount, destinationAccount, amount, schedulingOption, memo));
                                // Set after the request is posted, so active observers of
                                // transferRequest receive it before inProgress changes.
                                model.inProgress.setValue(true);
                            }
                        }
                    }
                }
                break;
            default:
                KProperty<Object>[] properties2 = TransferFragment.viewBindingProperties;
                TransferFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // The scheduling options menu is opened with no arguments bundle.
                DepositItem.navigate(CursorColumns.findNavController(fragment2), R.id.action_TransferFragment_to_SchedulingOptionsMenuFragment, null);
                break;
        }
    }
}
