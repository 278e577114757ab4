/*
 * Do-nothing transition callback: it only null-checks the transition and returns Unit.
 */
package app.rdc.ui;

import android.transition.Transition;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class TransitionNoopLambda extends Lambda implements Function1 {

	/**
	 * It holds no state, so this one shared instance can serve every caller.
	 */
	public static final TransitionNoopLambda instance = new TransitionNoopLambda();

	public TransitionNoopLambda() {
		super(1);
	}

	@Override
	public final Object invoke(Object obj) {
		Intrinsics.checkNotNullParameter((Transition) obj, "it");
		return Unit.INSTANCE;
	}
}
