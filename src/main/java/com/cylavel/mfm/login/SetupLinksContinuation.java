/*
 * Shows or hides the sign-in screen's additional link button for each AdditionalLink value it
 * receives. invoke passes the value to create, which builds a fresh instance holding the same
 * binding and fragment and stores the value in state. invoke then runs invokeSuspend on that
 * instance, which reads state and updates the button. The body never suspends, so each call runs
 * straight through and returns Unit.
 */
package com.cylavel.mfm.login;

import android.view.View;
import android.widget.TextView;

import common.LoginLinkListener;

import databinding.FragmentSignInBinding;

import extensions.ViewClickExtensions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.login.SignInFragment$setupLinks$1$1", f = "SignInFragment.kt", l = {}, m = "invokeSuspend")
public final class SetupLinksContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the value handed to create; invokeSuspend casts it to AdditionalLink, so any other
    // type throws ClassCastException there.
    public Object state;
    public final FragmentSignInBinding binding;
    public final SignInFragment fragment;

    public SetupLinksContinuation(FragmentSignInBinding binding, SignInFragment signInFragment, Continuation<? super SetupLinksContinuation> continuation) {
        // Arity 2 matches Function2: the emitted value plus the continuation.
        super(2, (Continuation) continuation);
        this.binding = binding;
        this.fragment = signInFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SetupLinksContinuation setupLinksContinuation = new SetupLinksContinuation(this.binding, this.fragment, (Continuation) continuation);
        setupLinksContinuation.state = obj;
        return (Continuation<Unit>) (Continuation) setupLinksContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per call keeps one emission's state apart from another's.
        return ((SetupLinksContinuation) (Object) create((AdditionalLink) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(obj);
        AdditionalLink state = (AdditionalLink) this.state;
        // Only Visible shows the button; every other value, including null (instanceof is false),
        // falls to the hiding branch.
        if (state instanceof AdditionalLink.Visible) {
            View loginAdditionalButton = this.binding.loginAdditionalButton;
            Intrinsics.checkNotNullExpressionValue(loginAdditionalButton, "loginAdditionalButton");
            loginAdditionalButton.setVisibility(View.VISIBLE);
            this.binding.loginAdditionalButton.setText(((AdditionalLink.Visible) state).title);
            TextView loginAdditionalButton2 = this.binding.loginAdditionalButton;
            Intrinsics.checkNotNullExpressionValue(loginAdditionalButton2, "loginAdditionalButton");
            // The listener captures this emission's fragment and link value, so a click acts on
            // the link that set the current title.
            ViewClickExtensions.setThrottledClickListener(loginAdditionalButton2, null, new LoginLinkListener(this.fragment, state));
        } else {
            View loginAdditionalButton3 = this.binding.loginAdditionalButton;
            Intrinsics.checkNotNullExpressionValue(loginAdditionalButton3, "loginAdditionalButton");
            loginAdditionalButton3.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
