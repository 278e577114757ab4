/*
 * Callback that removes every child view from the confirm-result message container but leaves the
 * container's visibility as it is, unlike ConfirmResultMessageLambda, which makes it visible.
 */
package app.rdc.ui;

import app.binding.ConfirmResultBinding;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ClearMessageLambda extends Lambda implements Function0 {

	public final ConfirmResultBinding binding;

	public ClearMessageLambda(ConfirmResultBinding confirmResultBinding) {
		super(0);
		this.binding = confirmResultBinding;
	}

	@Override
	public final Object invoke() {
		this.binding.message.removeAllViews();
		return Unit.INSTANCE;
	}
}
