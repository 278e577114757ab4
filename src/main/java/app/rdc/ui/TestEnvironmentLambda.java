/*
 * Transition callback that calls the fragment's onTransitionEnd with a flag computed by scanning
 * the current thread's stack frames.
 */
package app.rdc.ui;

import android.transition.Transition;

import com.cylavel.mfm.rdc.presentation.RdcConfirmResultFragment;

import kotlin.Unit;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

public final class TestEnvironmentLambda extends Lambda implements Function1 {

	public final RdcConfirmResultFragment fragment;

	public TestEnvironmentLambda(RdcConfirmResultFragment rdcConfirmResultFragment) {
		super(1);
		this.fragment = rdcConfirmResultFragment;
	}

	@Override
	public final Object invoke(Object obj) {
		// The transition is only null-checked; nothing else reads it.
		Intrinsics.checkNotNullParameter((Transition) obj, "it");
		// True unless an androidx.test frame is on the current call stack
		boolean outsideTests;
		try {
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			Intrinsics.checkNotNullExpressionValue(stackTrace, "currentThread().stackTrace");
			StackTraceElement testFrame = null;
			for (StackTraceElement element : stackTrace) {
				String className = element.getClassName();
				Intrinsics.checkNotNullExpressionValue(className, "it.className");
				// This is a case-sensitive prefix match, so "androidx.test.espresso.Espresso"
				// counts, and so does any class name that merely starts with those characters.
				if (StringsKt.startsWith(className, "androidx.test", false)) {
					testFrame = element;
					break;
				}
			}
			outsideTests = testFrame == null;
		} catch (Throwable e) {
			// Any failure while reading the stack is printed and treated as running outside tests.
			e.printStackTrace();
			outsideTests = true;
		}
		KProperty<Object>[] delegatedProperties = RdcConfirmResultFragment.delegatedProperties;
		this.fragment.onTransitionEnd(outsideTests);
		return Unit.INSTANCE;
	}
}
