/*
 * Function that copies the memo field's validation result onto the fragment's memo input layout. A
 * valid result removes the error; an invalid one displays its string resource as a Spanned built
 * by FormatUtilsKt.toSpanned. Extending Lambda with arity 1 makes it usable as a one-argument
 * Kotlin function.
 */
package app.transfers.ui;

import android.text.Spanned;

import com.cylavel.mfm.transfers.presentation.TransferFragment;
import com.cylavel.mfm.widget.MfmTextInputLayout;

import app.text.FormatUtilsKt;

import java.util.regex.Pattern;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KProperty;

import app.validation.FieldValidator;

public final class MemoErrorObserver extends Lambda implements Function1 {

    public final TransferFragment fragment;

    public MemoErrorObserver(TransferFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        FieldValidator.Result result = (FieldValidator.Result) value;
        // For a null result, the layout is not touched and Unit is still returned.
        if (result != null) {
            KProperty<Object>[] properties = TransferFragment.viewBindingProperties;
            TransferFragment fragment = this.fragment;
            MfmTextInputLayout memoLayout = fragment.getViewBinding10().memoInputLayout;
            Spanned spannedMessage;
            if (result.valid) {
                // A null error clears whatever message the layout showed before.
                spannedMessage = null;
            } else {
                Pattern pattern = FormatUtilsKt.MONEY_PATTERN;
                // messageRes is resolved only for invalid results, so 0 is harmless in a valid
                // Result such as the one MemoTextWatcher posts.
                spannedMessage = FormatUtilsKt.toSpanned(fragment.getResources().getString(result.messageRes));
            }
            memoLayout.setError(spannedMessage);
        }
        return Unit.INSTANCE;
    }

}
