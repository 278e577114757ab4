/*
 * Text watcher that writes each edit of the memo field into the view model's memo LiveData. It
 * then posts a valid result to the memo validator, so any memo error vanishes as soon as the text
 * changes. Only afterTextChanged acts; the other two callbacks are empty.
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

public final class MemoTextWatcher implements TextWatcher {

    public final TransferFragment fragment;

    public MemoTextWatcher(TransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        KProperty<Object>[] properties = TransferFragment.viewBindingProperties;
        TransferFragment fragment = this.fragment;
        TransfersViewModel model = fragment.getTransfersViewModel();
        // A null Editable becomes the empty string, so memo is never set to null from here.
        String text = (editable == null ? "" : editable).toString();
        MutableLiveData<String> memoData = model.memo;
        FieldValidator memoValidator = model.memoValidator;
        memoValidator.getClass();
        Intrinsics.checkNotNullParameter(memoData, "data");
        // setValue is the main-thread LiveData update, which fits because TextWatcher callbacks
        // run on the main thread.
        memoData.setValue(text);
        // Valid with message resource 0, which MemoErrorObserver maps to a cleared error on the
        // memo layout.
        memoValidator.result.setValue(new FieldValidator.Result(true, 0));
    }

    /**
     * No-op; the watcher reacts only to the finished text.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

}
