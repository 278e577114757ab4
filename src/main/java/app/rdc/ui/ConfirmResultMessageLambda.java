/*
 * Replaces the confirm-result message with one new MessageBox built from the given state and shows
 * its container.
 */
package app.rdc.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.binding.ConfirmResultBinding;

import com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment;
import com.cylavel.mfm.rdc.presentation.view_model.MessageState;
import com.cylavel.mfm.widget.MessageBox;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ConfirmResultMessageLambda extends Lambda implements Function0 {

	public final ConfirmResultBinding binding;

	public final RdcConfirmResultFragment fragment;

	public final MessageState messageState;

	public ConfirmResultMessageLambda(ConfirmResultBinding confirmResultBinding, RdcConfirmResultFragment rdcConfirmResultFragment, MessageState messageState) {
		super(0);
		this.binding = confirmResultBinding;
		this.fragment = rdcConfirmResultFragment;
		this.messageState = messageState;
	}

	@Override
	public final Object invoke() {
		// Cleared first, so repeated calls leave only the newest box.
		this.binding.message.removeAllViews();
		// requireContext throws IllegalStateException if the fragment is not attached, so this
		// must run while it is.
		Context requireContext = this.fragment.requireContext();
		Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
		MessageState state = this.messageState;
		// The state's style resource goes in as the last constructor argument, with no attribute
		// set and a zero default attribute.
		MessageBox messageBox = new MessageBox(requireContext, null, 0, state.getStyleResId());
		String message = state.getMessage();
		// A null message leaves the box's text unset.
		if (message != null) {
			messageBox.setText(message);
		}
		FrameLayout frameLayout = this.binding.message;
		frameLayout.addView(messageBox);
		Intrinsics.checkNotNullExpressionValue(frameLayout, "rdcConfirmResultMessage");
		// The container is shown even when the message is null.
		frameLayout.setVisibility(View.VISIBLE);
		return Unit.INSTANCE;
	}
}
