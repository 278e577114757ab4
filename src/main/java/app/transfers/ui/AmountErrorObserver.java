/*
 * Function that copies the amount field's validation result onto the fragment's amount input
 * layout. A valid result clears the error; an invalid one shows the string resource it names,
 * converted by FormatUtilsKt.toSpanned. Extending Lambda with arity 1 lets it be passed wherever a
 * one-argument Kotlin function is expected.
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

public final class AmountErrorObserver extends Lambda implements Function1 {

    public final TransferFragment fragment;

    public AmountErrorObserver(TransferFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        FieldValidator.Result result = (FieldValidator.Result) value;
        // A null result leaves whatever error is showing in place, and Unit is still returned.
        if (result != null) {
            KProperty<Object>[] properties = TransferFragment.viewBindingProperties;
            TransferFragment fragment = this.fragment;
            MfmTextInputLayout amountLayout = fragment.getViewBinding10().amountInputLayout;
            Spanned spannedMessage;
            if (result.valid) {
                // Passing null to setError removes any error shown earlier.
                spannedMessage = null;
            } else {
                Pattern pattern = FormatUtilsKt.MONEY_PATTERN;
                // messageRes is read only for invalid results, so a valid Result may carry 0
                // there, as the text watchers do.
                spannedMessage = FormatUtilsKt.toSpanned(fragment.getResources().getString(result.messageRes));
            }
            amountLayout.setError(spannedMessage);
        }
        return Unit.INSTANCE;
    }

}
