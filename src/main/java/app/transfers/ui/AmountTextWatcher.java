/*
 * Text watcher that stores each edit of the amount field in the view model's amount LiveData. It
 * then resets the amount validator to valid, so an earlier error disappears while the user types.
 * Real checking of the value waits for TransferClickListener's submit path, and only
 * afterTextChanged does any work.
 */
package app.transfers.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;

import com.cylavel.mfm.transfers.domain.TransfersViewModel;
import com.cylavel.mfm.transfers.presentation.TransferFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import app.validation.FieldValidator;

public final class AmountTextWatcher implements TextWatcher {

    public final TransferFragment fragment;

    public AmountTextWatcher(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        KProperty<Object>[] properties = TransferFragment.viewBindingProperties;
        TransferFragment fragment = this.fragment;
        TransfersViewModel model = fragment.getTransfersViewModel();
        // A null Editable is stored as the empty string, so this watcher never sets amount to
        // null.
        String text = (editable == null ? "" : editable).toString();
        MutableLiveData<String> amountData = model.amount;
        FieldValidator amountValidator = model.amountValidator;
        amountValidator.getClass();
        Intrinsics.checkNotNullParameter(amountData, "data");
        // LiveData.setValue must run on the main thread, which is where TextWatcher callbacks
        // arrive.
        amountData.setValue(text);
        // Result(true, 0) means valid with no message, which AmountErrorObserver turns into a
        // cleared error on the amount layout.
        amountValidator.result.setValue(new FieldValidator.Result(true, 0));
    }

    /**
     * Empty because the interface requires these callbacks, but only the final text matters here.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

}
