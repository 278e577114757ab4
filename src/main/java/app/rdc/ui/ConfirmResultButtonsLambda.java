/*
 * Rebuilds the confirm-result action buttons from a pair of states: the first is for the primary
 * button and the second for the secondary. Old buttons are removed by id, each visible state gets
 * a new button, and the body layout's bottom padding is then set from the buttons' measured height
 * so content is not hidden behind them.
 */
package app.rdc.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.binding.ConfirmResultBinding;
import app.rdc.deposit.ActionButtonState;

import com.google.android.material.button.MaterialButton;
import com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment;
import com.cylavel.ofxclmobile.catholicfcu.R;

import kotlin.Unit;

import listeners.ActionClickListener;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;

import views.ViewClickExtensions;

public final class ConfirmResultButtonsLambda extends Lambda implements Function0 {

	public final ConfirmResultBinding binding;

	public final RdcConfirmResultFragment fragment;

	public final Pair<ActionButtonState, ActionButtonState> buttonState;

	public ConfirmResultButtonsLambda(ConfirmResultBinding confirmResultBinding, RdcConfirmResultFragment fragment, Pair<ActionButtonState, ActionButtonState> buttonState) {
		super(0);
		this.binding = confirmResultBinding;
		this.fragment = fragment;
		this.buttonState = buttonState;
	}

	@Override
	public final Object invoke() {
		LinearLayout linearLayout = this.binding.buttonsLayout;
		// Removing both ids first keeps repeated calls from stacking duplicate buttons.
		linearLayout.removeView(linearLayout.findViewById(R.id.rdcConfirmResultFragmentActionButton));
		LinearLayout linearLayout2 = this.binding.buttonsLayout;
		linearLayout2.removeView(linearLayout2.findViewById(R.id.rdcConfirmResultFragmentSecondActionButton));
		Pair<ActionButtonState, ActionButtonState> buttonState = this.buttonState;
		ActionButtonState secondActionButton = buttonState.getSecond();
		KProperty<Object>[] delegatedProperties = RdcConfirmResultFragment.delegatedProperties;
		RdcConfirmResultFragment rdcConfirmResultFragment = this.fragment;
		rdcConfirmResultFragment.getClass();
		// A hidden state adds no button at all rather than an invisible one.
		if (secondActionButton.isVisible) {
			MaterialButton secondButton = rdcConfirmResultFragment.createActionButton(R.id.rdcConfirmResultFragmentSecondActionButton, secondActionButton);
			ViewClickExtensions.setOnClick(secondButton, null, new EndCallFragmentComponent(secondActionButton, rdcConfirmResultFragment, 0));
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The secondary is added
			// before the primary, so it comes first in child order.
			rdcConfirmResultFragment.getBinding().buttonsLayout.addView(secondButton, new LinearLayout.LayoutParams(-1, -2));
		}
		ActionButtonState primaryActionButton = buttonState.getFirst();
		if (primaryActionButton.isVisible) {
			MaterialButton primaryButton = rdcConfirmResultFragment.createActionButton(R.id.rdcConfirmResultFragmentActionButton, primaryActionButton);
			ViewClickExtensions.setOnClick(primaryButton, null, new ActionClickListener(primaryActionButton, rdcConfirmResultFragment, 1));
			rdcConfirmResultFragment.getBinding().buttonsLayout.addView(primaryButton, new LinearLayout.LayoutParams(-1, -2));
		}
		LinearLayout linearLayout3 = this.binding.buttonsLayout;
		Intrinsics.checkNotNullExpressionValue(linearLayout3, "rdcConfirmResultFragmentButtonsLayout");
		// Measuring here makes getMeasuredHeight reflect the new buttons before the next layout
		// pass.
		ViewClickExtensions.measure(linearLayout3);
		View bodyLayout = this.binding.bodyLayout;
		// If the buttons measure 300px and dpToPx(24) yields 48px, the bottom padding becomes
		// 348px. The other three paddings are kept.
		bodyLayout.setPadding(bodyLayout.getPaddingLeft(), bodyLayout.getPaddingTop(), bodyLayout.getPaddingRight(), this.binding.buttonsLayout.getMeasuredHeight() + ViewClickExtensions.dpToPx(24));
		return Unit.INSTANCE;
	}
}
