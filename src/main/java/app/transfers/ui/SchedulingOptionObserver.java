/*
 * Function that applies a chosen scheduling option to the transfer screen. It stores the option in
 * the view model's schedulingOption LiveData and shows the option's label in the scheduling text
 * view. The text view first gets the Heading8 18sp primary text appearance, and then goes to
 * TextAppearanceHelper.applyStyle. That later call can therefore adjust what the base appearance
 * set.
 */
package app.transfers.ui;

import android.widget.TextView;

import com.cylavel.mfm.transfers.domain.TransfersViewModel;
import com.cylavel.mfm.transfers.presentation.TransferFragment;
import com.cylavel.ofxclmobile.catholicfcu.R;

import app.style.TextAppearanceHelper;

import java.util.HashMap;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.reflect.KProperty;

public final class SchedulingOptionObserver extends Lambda implements Function1 {

    public final TransferFragment fragment;

    public SchedulingOptionObserver(TransferFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        AccountsService option = (AccountsService) value;
        // A null option changes neither the view model nor the view.
        if (option != null) {
            KProperty<Object>[] properties = TransferFragment.viewBindingProperties;
            TransferFragment fragment = this.fragment;
            TransfersViewModel model = fragment.getTransfersViewModel();
            model.getClass();
            // TransferClickListener later requires this value to be non-null when building a
            // transfer request, so this is how a submit becomes possible.
            model.schedulingOption.setValue(option);
            fragment.getViewBinding10().transferFragmentSchedulingOptionsText.setText(option.label);
            // The one-argument setTextAppearance needs API level 23 or higher.
            fragment.getViewBinding10().transferFragmentSchedulingOptionsText.setTextAppearance(R.style.Heading8_18sp_TextPrimary);
            HashMap styles = TextAppearanceHelper.styles;
            TextView scheduleText = fragment.getViewBinding10().transferFragmentSchedulingOptionsText;
            Intrinsics.checkNotNullExpressionValue(scheduleText, "viewBinding.transferFragmentSchedulingOptionsText");
            // Called after setTextAppearance so the base style does not overwrite what this helper
            // applies.
            TextAppearanceHelper.applyStyle(scheduleText);
        }
        return Unit.INSTANCE;
    }

}
