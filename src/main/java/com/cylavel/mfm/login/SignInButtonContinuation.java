/*
 * Turns each SignInMessage into a change to the sign-in error display. As with other suspend
 * lambdas, invoke calls create to get a new instance holding the message in state, then runs
 * invokeSuspend. ClearError empties and hides the error view. Both error kinds go through
 * fragment.showError: one passes its text directly and the other resolves a string resource first.
 * Any other message, including null, changes nothing.
 */
package com.cylavel.mfm.login;

import android.view.View;

import databinding.FragmentSignInBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.cylavel.mfm.login.SignInFragment$setupSignInButton$1$2", f = "SignInFragment.kt", l = {}, m = "invokeSuspend")
public final class SignInButtonContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; read and cast to SignInMessage in invokeSuspend.
    public Object state;
    public final SignInFragment fragment;

    public SignInButtonContinuation(SignInFragment signInFragment, Continuation<? super SignInButtonContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = signInFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SignInButtonContinuation signInButtonContinuation = new SignInButtonContinuation(this.fragment, (Continuation) continuation);
        signInButtonContinuation.state = obj;
        return (Continuation<Unit>) (Continuation) signInButtonContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignInButtonContinuation) (Object) create((SignInMessage) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SignInMessage signInMessage = (SignInMessage) this.state;
        // ClearError is a singleton, and areEqual is null-safe, so a null message just fails this
        // test.
        if (Intrinsics.areEqual(signInMessage, SignInMessage.ClearError.INSTANCE)) {
            // Clear the error text and hide the error view
            FragmentSignInBinding binding = this.fragment.getBinding();
            // Emptying the text as well as hiding the view leaves no old message in the view while
            // it is gone.
            binding.loginErrorText.setText("");
            View loginErrorView = binding.loginErrorView;
            Intrinsics.checkNotNullExpressionValue(loginErrorView, "loginErrorView");
            loginErrorView.setVisibility(View.GONE);
        } else if (signInMessage instanceof SignInMessage.ErrorTextMessage) {
            this.fragment.showError(((SignInMessage.ErrorTextMessage) signInMessage).text);
        } else if (signInMessage instanceof SignInMessage.ErrorResMessage) {
            SignInFragment signInFragment = this.fragment;
            // Fragment.getString needs an attached context and throws IllegalStateException if the
            // fragment is detached when the message arrives.
            String strings = signInFragment.getString(((SignInMessage.ErrorResMessage) signInMessage).resId);
            Intrinsics.checkNotNullExpressionValue(strings, "getString(it.resId)");
            signInFragment.showError(strings);
        }
        return Unit.INSTANCE;
    }
}
